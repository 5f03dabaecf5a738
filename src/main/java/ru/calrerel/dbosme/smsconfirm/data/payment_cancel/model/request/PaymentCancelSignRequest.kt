/*
 * JSON body for the cancellation sign call. The signer's name goes under the fio key, not userName
 * as in invoice signing.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request

import com.google.gson.annotations.SerializedName

class PaymentCancelSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("crc") val crc: String,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("pwd") val pwd: String,
    @SerializedName("documentId") val documentId: String,
    @SerializedName("fio") val fio: String
)
