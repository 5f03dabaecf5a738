/*
 * Carries the documents list, crc, otpId, smsSum and phone number, each of which Gson reads from
 * the JSON key of the same name.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

data class SignRequestResponse(
    @SerializedName("documents")val documents: List<String>,
    @SerializedName("crc") val crc: String,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("smsSum") val smsSum: Int,
    @SerializedName("phone") val phone: String,
)
