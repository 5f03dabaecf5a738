/*
 * Declares the suspending operations on a single bill, addressed by its docId: exporting it and
 * changing its payment status.
 */
package ru.calrerel.dbosme.bill.api.domain

import ru.calrerel.dbosme.bill.api.domain.model.BillSetStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.core.data.model.ExportResult

interface IBillDetailsInteractor {

    suspend fun export(docId: String): ExportResult

    suspend fun setStatus(docId: String, status: BillStatus): BillSetStatus
}
