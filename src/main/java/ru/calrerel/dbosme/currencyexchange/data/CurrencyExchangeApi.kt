/*
 * Describes the Retrofit endpoints for currency conversion under one path prefix. Each method
 * fills the clientSystemId path segment, which defaults to "sme". Several operations exist in more
 * than one version (1.0, 1.1, 1.2), and CurrencyExchangeRepository chooses among them by feature
 * toggles. Because these are suspend functions returning body types, a failed HTTP call surfaces
 * as an exception rather than a value.
 */
package ru.calrerel.dbosme.currencyexchange.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.currencyexchange.data.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.data.model.QuoteResponse
import ru.calrerel.dbosme.currencyexchange.data.model.ResultResponse
import ru.calrerel.dbosme.currencyexchange.data.model.SubmitRequest
import ru.calrerel.dbosme.currencyexchange.data.model.SubmitResponse

interface CurrencyExchangeApi {
    /**
     * Returns a BusinessModel, but the repository only uses the fact that this call completes.
     */
    @GET("/entity-ved/conversion/1.0/{clientSystemId}/time")
    suspend fun checkCurrencyExchangeAvailability(
        @Path("clientSystemId") clientSystemId: String = "sme"
    ): BusinessModel

    /**
     * Version 1.0 of the quote call, used when the force limit order toggle is off.
     */
    @POST("/entity-ved/conversion/1.0/{clientSystemId}/quote")
    suspend fun requestQuote(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body request: QuoteRequest
    ): QuoteResponse

    /**
     * Same body and response type as requestQuote but on the 1.1 path, used when the force limit
     * order toggle is on.
     */
    @POST("/entity-ved/conversion/1.1/{clientSystemId}/quote")
    suspend fun requestQuote11(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body request: QuoteRequest
    ): QuoteResponse

    /**
     * Sends orgId and applId as query parameters, not in a body.
     */
    @GET("/entity-ved/conversion/1.0/{clientSystemId}/result")
    suspend fun result(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Query("orgId") orgId: Long,
        @Query("applId") applId: String
    ): ResultResponse

    /**
     * Version 1.0 of submit returns a plain BusinessModel, so this path gives the repository no
     * message.
     */
    @POST("/entity-ved/conversion/1.0/{clientSystemId}/submit")
    suspend fun submit(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body request: SubmitRequest
    ): BusinessModel

    /**
     * Version 1.1 returns a SubmitResponse, whose message the repository passes on when only the
     * messages toggle is on.
     */
    @POST("/entity-ved/conversion/1.1/{clientSystemId}/submit")
    suspend fun submit11(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body request: SubmitRequest
    ): SubmitResponse

    /**
     * Version 1.2 is used whenever the force limit order toggle is on, and its message is still
     * gated by the messages toggle.
     */
    @POST("/entity-ved/conversion/1.2/{clientSystemId}/submit")
    suspend fun submit12(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body request: SubmitRequest
    ): SubmitResponse
}
