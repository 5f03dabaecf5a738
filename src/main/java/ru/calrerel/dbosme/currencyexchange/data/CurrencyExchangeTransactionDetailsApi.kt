/*
 * Declares Retrofit suspend endpoints for fetching a conversion order's details, in two API
 * versions that share the same parameters and response type, and for requesting an order print.
 * Each method's client system path segment defaults to "mobile", so callers need pass only the
 * query or body values.
 */
package ru.calrerel.dbosme.currencyexchange.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.currencyexchange.data.model.InfoResponse
import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintRequest
import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintResponse

interface CurrencyExchangeTransactionDetailsApi {

    @GET("/entity-ved/conversion/1.0/{clientSystemId}/info")
    suspend fun info(
        @Path("clientSystemId") clientSystemId: String = "mobile",
        @Query("orgId") orgId: String,
        @Query("applId") applId: String,
        @Query("applNum") applNum: String,
    ): InfoResponse

    @GET("/entity-ved/conversion/1.1/{clientSystemId}/info")
    suspend fun info11(
        @Path("clientSystemId") clientSystemId: String = "mobile",
        @Query("orgId") orgId: String,
        @Query("applId") applId: String,
        @Query("applNum") applNum: String,
    ): InfoResponse

    /**
     * Unlike the info paths, this relative path has no leading slash, so Retrofit resolves it
     * against the base URL's path rather than the host root.
     */
    @POST("entity-ved/export/1.0/{clientSystemId}/orderprint")
    suspend fun orderPrint(
        @Path("clientSystemId") clientSystemId: String = "mobile",
        @Body request: OrderPrintRequest,
    ): OrderPrintResponse
}
