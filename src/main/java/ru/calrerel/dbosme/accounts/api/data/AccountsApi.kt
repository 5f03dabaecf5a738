/*
 * Retrofit interface that adds the organization accounts call to the news endpoints it inherits
 * from NewsApi.
 */
package ru.calrerel.dbosme.accounts.api.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.news.api.data.NewsApi

interface AccountsApi : NewsApi {

    /**
     * Retrofit drops null status, type and isArchive from the query; orgId and v are always sent.
     */
    @GET("/entity-organization/accounts/1.4/{clientSystemId}/")
    suspend fun getAccounts(
        @Path("clientSystemId") clientSystemId: String = "android",
        @Query("orgId") organizationId: String,
        @Query("status") status: String? = null,
        @Query("type") type: String? = null,
        @Query("isArchive") isArchive: String? = null,
        @Query("v") version: String
    ): OrganizationAccountListResponse

}
