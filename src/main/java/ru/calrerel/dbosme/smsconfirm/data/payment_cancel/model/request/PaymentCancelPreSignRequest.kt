/*
 * JSON body for the cancellation presign call. orgId is numeric here, and the hash goes under the
 * docHash key.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request

import com.google.gson.annotations.SerializedName

class PaymentCancelPreSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("documentId") val documentId: String,
    @SerializedName("docHash") val docHash: String
)
