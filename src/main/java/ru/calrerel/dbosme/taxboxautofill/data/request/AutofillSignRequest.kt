/*
 * Gson body for the sign POST. orgId is numeric, and percent and rkoaccounts may be null, which
 * Gson by default leaves out of the JSON.
 */
package ru.calrerel.dbosme.taxboxautofill.data.request

import com.google.gson.annotations.SerializedName

data class AutofillSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("svcCode") val svcCode: String,
    @SerializedName("mbaccount") val mbaccount: String,
    @SerializedName("percent") val percent: Int?,
    @SerializedName("crc") val crc: String,
    @SerializedName("rkoaccounts") val rkoaccounts: List<String>?,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("pwd") val pwd: String
)
