/*
 * Retrofit service for the organizations backend. One GET call returns user info with its
 * organizations, and one POST call sets the default organization from a JSON body.
 */
package ru.calrerel.dbosme.organizations.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.organizations.api.data.OrgIdContainer
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse

interface OrganizationsApi {

    /**
     * Both paths begin with a slash, so Retrofit resolves them from the host root of the base URL
     * and drops any path on that URL; clientSystemId defaults to "sme".
     */
    @GET("/entity-organization/1.2/{clientSystemId}/list")
    suspend fun getOrganizationInfo(
        @Path("clientSystemId") clientSystemId: String = "sme",
    ): OrganizationInfoResponse

    @POST("/entity-options/settings/1.0/{clientSystemId}/defaultOrg")
    suspend fun setDefaultOrganization(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body orgId: OrgIdContainer,
    ): BusinessModel
}
