/*
 * Declares the Retrofit endpoints for confirming an outgoing invoice by SMS: a pre-sign POST and
 * then a sign POST. Both use the same path prefix, with the client system id placed into the URL.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillSignResponse

interface BillSmsConfirmApi {
    /**
     * Callers that omit clientSystemId get BillSmsConfirmApiDefaults.clientSystemId. The request
     * object is sent as the JSON body.
     */
    @POST("/entity-outinvoice/outinvoice/1.0/{clientSystemId}/preSign")
    suspend fun preSignOutInvoice(
        @Path("clientSystemId") clientSystemId: String = BillSmsConfirmApiDefaults.clientSystemId,
        @Body request: BillPreSignRequest
    ): BillPreSignResponse

    @POST("/entity-outinvoice/outinvoice/1.0/{clientSystemId}/sign")
    suspend fun signOutInvoice(
        @Path("clientSystemId") clientSystemId: String = BillSmsConfirmApiDefaults.clientSystemId,
        @Body request: BillSignRequest
    ): BillSignResponse
}
