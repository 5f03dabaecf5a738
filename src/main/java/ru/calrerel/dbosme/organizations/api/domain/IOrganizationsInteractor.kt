/*
 * Domain contract for organizations: suspend calls that fetch the user's organization info, derive
 * the organization list from it, and set a default organization by id.
 */
package ru.calrerel.dbosme.organizations.api.domain

import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse

interface IOrganizationsInteractor {

    suspend fun getOrganizationInfo(): OrganizationInfoResponse

    suspend fun getOrganizationsList(): List<OrganizationData>

    suspend fun setDefaultOrganization(orgId: String)
}
