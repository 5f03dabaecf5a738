/*
 * Declares suspending bill operations: obtaining a bill number as a String, and checking client
 * details together with the goods list.
 */
package ru.calrerel.dbosme.bill.api.domain

import ru.calrerel.dbosme.bill.api.domain.model.BillCheckStatus
import ru.calrerel.dbosme.bill.api.domain.model.ClientBillModel
import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity

interface IBillInteractor {

    suspend fun getNumber(): String

    suspend fun check(clientBillModel: ClientBillModel, goods: List<GoodsEntity>): BillCheckStatus
}
