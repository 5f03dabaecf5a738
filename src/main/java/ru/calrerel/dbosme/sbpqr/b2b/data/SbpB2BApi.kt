/*
 * Declares the Retrofit POST endpoint that sends a paged, filtered request for outgoing B2B
 * payments and returns one response page.
 */
package ru.calrerel.dbosme.sbpqr.b2b.data

import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.POST
import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListRequest
import ru.calrerel.dbosme.sbpqr.b2b.data.model.response.SbpB2BOutPaymentListResponse

interface SbpB2BApi {

    @POST("/entity-sbp/payment/b2b/out/1.0/{clientSystemId}/list")
    suspend fun getSbpB2BOutgoingPaymentsList(
        @Path("clientSystemId") clientSystemId: String? = "dbosme",
        @Body
        request: SbpB2BOutPaymentListRequest
    ): SbpB2BOutPaymentListResponse
}
