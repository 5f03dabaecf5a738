/*
 * Pages through the bill list: reload from the start, check for more, fetch the next page.
 */
package ru.calrerel.dbosme.bill.api.domain.repository

import ru.calrerel.dbosme.bill.api.domain.model.BillList

interface IBillListRepository {
    suspend fun reloadBillList(): BillList
    fun hasNextBillListPage(): Boolean
    suspend fun getNextBillListPage(): BillList
}
