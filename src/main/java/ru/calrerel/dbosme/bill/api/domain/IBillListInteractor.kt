/*
 * Declares paged bill-list loading: fetch the next page, test for more without suspending, or
 * reload.
 */
package ru.calrerel.dbosme.bill.api.domain

import ru.calrerel.dbosme.bill.api.domain.model.BillList

interface IBillListInteractor {

    suspend fun getNextBillListPage(): BillList

    fun hasNextBillListPage(): Boolean

    suspend fun reloadBillList(): BillList
}
