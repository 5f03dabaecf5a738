/*
 * Implements the organizations interactor over the Retrofit API and caches fetched user info in
 * OrganizationStorage. Loading the list goes through getOrganizationInfo, so every list load also
 * overwrites the stored userInfo. Setting a default organization only calls the API.
 */
package ru.calrerel.dbosme.organizations.domain

import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.organizations.api.data.OrgIdContainer
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.data.OrganizationsApi

class OrganizationsInteractor(
    private val api: OrganizationsApi,
    private val organizationStorage: OrganizationStorage,
) : IOrganizationsInteractor {

    override suspend fun getOrganizationInfo(): OrganizationInfoResponse {
        // The storage write happens before the response is returned, so callers see the cached
        // userInfo already updated; a failing call throws before anything is stored.
        return api.getOrganizationInfo().also { resp ->
            organizationStorage.userInfo = resp.userInfo
        }
    }

    override suspend fun getOrganizationsList(): List<OrganizationData> {
        // A null organizationsList becomes an empty list; API errors propagate uncaught.
        return getOrganizationInfo().userInfo.organizationsList.orEmpty()
    }

    override suspend fun setDefaultOrganization(orgId: String) {
        // The BusinessModel response is discarded and the stored userInfo is not refreshed here.
        api.setDefaultOrganization(orgId = OrgIdContainer(orgId))
    }
}
