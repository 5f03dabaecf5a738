/*
 * Loads contracts for the current organization: reads the organization id from
 * OrganizationStorage, wraps it in a request, posts it through FxControlsApi and returns the
 * contracts list from the response.
 */
package ru.calrerel.dbosme.fxcontrols.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.fxcontrols.api.domain.IFxControlsRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.model.Contract
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsRequest

internal class FxControlsRepository(
    private val api: FxControlsApi,
    private val organizationStorage: OrganizationStorage
) : IFxControlsRepository {
    override suspend fun fetchContracts(): List<Contract> {
        // The organization id is read from storage on every call rather than captured at
        // construction.
        val request = FetchContractsRequest(
            orgId = organizationStorage.organizationId
        )
        return api
            .fetchContracts(request = request)
            .contracts
    }
}
