/*
 * Retrofit GET request for payment purpose codes. clientSystemId defaults to a fixed value, and
 * the filter is sent as searchString, which is left out of the URL when null.
 */
package ru.calrerel.dbosme.swift.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.swift.data.model.FetchPaymentCodesResponse

interface PaymentCodesApi {

    @GET("/entity-vedcommon/payment/1.0/{clientSystemId}/paymentCodes")
    suspend fun fetchPaymentCodes(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("searchString") searchString: String?
    ): FetchPaymentCodesResponse
}
