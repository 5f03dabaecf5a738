/*
 * Declares the suspending data-source contract for bills, mirroring the operations of the bill and
 * bill-details interactors: numbering, checking, setting status and exporting.
 */
package ru.calrerel.dbosme.bill.api.domain

import ru.calrerel.dbosme.bill.api.domain.model.BillCheckStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillSetStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.bill.api.domain.model.ClientBillModel
import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity
import ru.calrerel.dbosme.core.data.model.ExportResult

interface IBillRepository {

    suspend fun getNumber(): String

    /**
     * The returned BillCheckStatus carries the docId and hash for the checked bill.
     */
    suspend fun check(clientBillModel: ClientBillModel, goods: List<GoodsEntity>): BillCheckStatus

    suspend fun setStatus(docId: String, status: BillStatus): BillSetStatus

    suspend fun export(docId: String): ExportResult
}
