/*
 * Declares Retrofit suspend endpoints for confirming the cancellation of an SBP transfer by SMS.
 * The presign response carries an otpId and a phone, and the sign request sends an otpId back
 * together with pwd, merchantId and id. This ties a sign call to an earlier presign call.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request.SbpPaymentCancelPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request.SbpPaymentCancelSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelDetailsResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelSignResponse

/**
 * СМС подтверждение отмены перевода по СБП
 */
interface SbpPaymentCancelSmsApi {

    /**
     * Uses version 2.0 of the payment path, unlike the refund 1.0 path of the other two calls. All
     * identifying data goes in query parameters, and clientSystemId defaults to the same literal
     * as in the other calls.
     */
    @GET("/entity-sbp/payment/2.0/{clientSystemId}")
    suspend fun detailsSbpPaymentCancel(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") orgId: Long,
        @Query("merchantId") merchantId: String,
        @Query("id") id: String,
        @Query("operType") operType: String,
    ): SbpPaymentCancelDetailsResponse

    @POST("/entity-sbp/payment/refund/1.0/{clientSystemId}/presign")
    suspend fun preSignSbpPaymentCancel(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: SbpPaymentCancelPreSignRequest,
    ): SbpPaymentCancelPreSignResponse

    /**
     * Its response yields only a refId, wrapped in signResult.
     */
    @POST("/entity-sbp/payment/refund/1.0/{clientSystemId}/sign")
    suspend fun signSbpPaymentCancel(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: SbpPaymentCancelSignRequest,
    ): SbpPaymentCancelSignResponse
}
