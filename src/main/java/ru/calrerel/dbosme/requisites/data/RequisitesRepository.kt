/*
 * Implements IRequisitesRepository on top of RequisitesApi by fetching account requisites and
 * returning only the response's details model.
 */
package ru.calrerel.dbosme.requisites.data

import ru.calrerel.dbosme.requisites.api.data.IRequisitesRepository
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel
import ru.calrerel.dbosme.requisites.api.network.RequisitesApi

class RequisitesRepository(
    private val api: RequisitesApi
) : IRequisitesRepository {
    /**
     * Leaves out clientSystemId, so the API's default path value is used. Any exception from the
     * call propagates unchanged.
     */
    override suspend fun getRequisites(
        orgId: String,
        accountNumber: String,
        currency: String
    ): RequisitesDetailsModel = api.getAccountRequisites(
        orgId = orgId,
        accountNumber = accountNumber,
        currency = currency
    ).details
}
