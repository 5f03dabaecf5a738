/*
 * Declares the Retrofit endpoint that fetches additional info for an organization.
 */
package ru.calrerel.dbosme.appeal.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.appeal.data.model.AddInfoResultResponse

interface RolesApi {

    /**
     * clientSystemId fills the path segment and defaults to "dbosme"; orgId goes in the query
     * string.
     */
    @GET("/entity-organization/user/1.0/{clientSystemId}/addInfo")
    suspend fun checkAddInfo(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") organizationId: String
    ): AddInfoResultResponse
}
