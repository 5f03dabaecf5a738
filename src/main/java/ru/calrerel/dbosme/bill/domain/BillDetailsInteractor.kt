/*
 * Passes document export and status changes straight to the injected IBillRepository and returns
 * its results unchanged, adding no checks or error handling.
 */
package ru.calrerel.dbosme.bill.domain

import ru.calrerel.dbosme.bill.api.domain.IBillDetailsInteractor
import ru.calrerel.dbosme.bill.api.domain.IBillRepository
import ru.calrerel.dbosme.bill.api.domain.model.BillSetStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.core.data.model.ExportResult

class BillDetailsInteractor(
    private val repository: IBillRepository
) : IBillDetailsInteractor {
    override suspend fun export(docId: String): ExportResult = repository.export(docId)

    /**
     * Repository failures reach the caller unhandled.
     */
    override suspend fun setStatus(docId: String, status: BillStatus): BillSetStatus {
        return repository.setStatus(docId, status)
    }
}
