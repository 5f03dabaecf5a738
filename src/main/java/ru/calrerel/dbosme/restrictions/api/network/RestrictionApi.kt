/*
 * Declares the Retrofit call that posts an account number to the restrictions endpoint and returns
 * the parsed restriction list response, with the path client id defaulting to a fixed value.
 */
package ru.calrerel.dbosme.restrictions.api.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.calrerel.dbosme.core.data.model.AccountNumberRequest
import ru.calrerel.dbosme.restrictions.api.model.AccountRestrictionListResponse

interface RestrictionApi {
    @POST("/entity-dbo/accounts/1.0/{clientId}/getAccountRestrictions")
    suspend fun getAccountRestrictionsAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: AccountNumberRequest
    ): AccountRestrictionListResponse
}
