/*
 * Delegates bill checks and number retrieval to the injected IBillRepository, returning its
 * results unchanged.
 */
package ru.calrerel.dbosme.bill.domain

import ru.calrerel.dbosme.bill.api.domain.IBillInteractor
import ru.calrerel.dbosme.bill.api.domain.IBillRepository
import ru.calrerel.dbosme.bill.api.domain.model.BillCheckStatus
import ru.calrerel.dbosme.bill.api.domain.model.ClientBillModel
import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity

class BillInteractor(private val repository: IBillRepository) : IBillInteractor {
    /**
     * An empty goods list is not rejected here; it goes to the repository as given.
     */
    override suspend fun check(clientBillModel: ClientBillModel, goods: List<GoodsEntity>): BillCheckStatus =
        repository.check(clientBillModel, goods)

    override suspend fun getNumber(): String = repository.getNumber()
}
