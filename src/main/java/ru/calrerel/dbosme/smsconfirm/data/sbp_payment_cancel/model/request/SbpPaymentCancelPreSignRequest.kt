/*
 * Gson body for the SBP refund presign call. Each property is written under a key equal to its
 * name, and orgId is sent as a number.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request

import com.google.gson.annotations.SerializedName

class SbpPaymentCancelPreSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("docHash") val docHash: String,
    @SerializedName("merchantId") val merchantId: String,
    @SerializedName("id") val id: String,
    @SerializedName("fio") val fio: String,
)
