/*
 * Retrofit endpoints for cancelling a payment document with SMS confirmation. Each call puts the
 * client system id into its path, defaulting to "DBOSME". Presign and sign post JSON bodies, while
 * result is a GET that sends orgId and id as query parameters. The sign reply carries an id, and
 * the result reply carries a processing status.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request.PaymentCancelPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request.PaymentCancelSignRequest
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelResultResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelSignResponse

/**
 * Payment cancellation uses three calls: presign, sign and result.
 */
interface PaymentCancelSmsApi {
    @POST("/entity-documents/payrudoc/cancel/1.0/{clientSystemId}/presign")
    suspend fun preSignPaymentCancel(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: PaymentCancelPreSignRequest
    ): PaymentCancelPreSignResponse

    @POST("/entity-documents/payrudoc/cancel/1.0/{clientSystemId}/sign")
    suspend fun signPaymentCancel(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: PaymentCancelSignRequest
    ): PaymentCancelSignResponse

    /**
     * The reply's orderResult tells whether processing has finished or ended in error.
     */
    @GET("/entity-documents/payrudoc/cancel/1.0/{clientSystemId}/result")
    suspend fun resultPaymentCancel(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") orgId: Long,
        @Query("id") id: String
    ): PaymentCancelResultResponse
}
