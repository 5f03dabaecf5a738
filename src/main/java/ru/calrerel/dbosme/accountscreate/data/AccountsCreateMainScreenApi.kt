/*
 * Retrofit calls for the main screen that list an organization's account applications and hide
 * one; both default clientSystemId to dbosme.
 */
package ru.calrerel.dbosme.accountscreate.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.accountscreate.data.model.AccountsApplicationsResponse
import ru.calrerel.dbosme.accountscreate.data.model.HideAccountsApplicationRequest
import ru.calrerel.dbosme.accountscreate.data.model.HideAccountsApplicationResponse

interface AccountsCreateMainScreenApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null status sends the list
     * request with no status filter.
     */
    @GET("/entity-organization/accountsapp/1.0/{clientSystemId}/list")
    suspend fun fetchAccountsApplications(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("status") status: String?,
    ): AccountsApplicationsResponse

    @POST("/entity-organization/accountsapp/1.0/{clientSystemId}/hide")
    suspend fun hideAccountsApplication(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: HideAccountsApplicationRequest,
    ): HideAccountsApplicationResponse

}
