/*
 * Forwards bill list paging calls to the injected IBillListRepository and keeps no state of its
 * own.
 */
package ru.calrerel.dbosme.bill.domain

import ru.calrerel.dbosme.bill.api.domain.IBillListInteractor
import ru.calrerel.dbosme.bill.api.domain.model.BillList
import ru.calrerel.dbosme.bill.api.domain.repository.IBillListRepository

class BillListInteractor(private val repository: IBillListRepository) : IBillListInteractor {
    override suspend fun getNextBillListPage(): BillList = repository.getNextBillListPage()

    /**
     * The only non-suspending call here, so it can be used outside a coroutine.
     */
    override fun hasNextBillListPage(): Boolean = repository.hasNextBillListPage()

    override suspend fun reloadBillList(): BillList = repository.reloadBillList()
}
