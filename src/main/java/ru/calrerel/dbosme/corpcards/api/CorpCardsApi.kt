/*
 * Declares the Retrofit endpoints for corporate cards: a GET that lists cards for an organization
 * and account, and a POST that sends a CorpTransactionsRequest body to fetch transactions. Both
 * are suspend functions, and in both the clientId path segment defaults to "android".
 */
package ru.calrerel.dbosme.corpcards.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsRequest
import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsResponse

interface CorpCardsApi {

    /**
     * cardId and status default to null, and Retrofit leaves a null query parameter out.
     */
    @GET("/entity-cards/list/1.2/{clientId}/")
    suspend fun getCardsListNew(
        @Path("clientId") clientSystemId: String = "android",
        @Query("orgId") organizationId: String,
        @Query("accountNumber") accountNumber: String,
        @Query("cardId") cardId: String? = null,
        @Query("status") status: String? = null,
    ): CardsListResponse

    /**
     * The filter travels as the serialized request body, not as query parameters. clientSystemId
     * fills {clientId}, which gives /entity-cards/transactions/1.0/android/ by default.
     */
    @POST("/entity-cards/transactions/1.0/{clientId}/")
    suspend fun getCorpTransaction(
        @Path("clientId") clientSystemId: String = "android",
        @Body request: CorpTransactionsRequest
    ): CorpTransactionsResponse
}
