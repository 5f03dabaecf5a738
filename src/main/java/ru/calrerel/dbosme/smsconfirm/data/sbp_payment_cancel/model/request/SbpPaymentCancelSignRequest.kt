/*
 * Gson body for the SBP refund sign call. It pairs the otpId from presign with pwd and crc for the
 * same merchantId and id.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request

import com.google.gson.annotations.SerializedName

class SbpPaymentCancelSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("crc") val crc: String,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("pwd") val pwd: String,
    @SerializedName("merchantId") val merchantId: String,
    @SerializedName("id") val id: String,
)
