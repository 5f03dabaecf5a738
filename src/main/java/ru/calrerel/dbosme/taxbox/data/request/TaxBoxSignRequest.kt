/*
 * Gson-serialized JSON body for the sign POST, in which the organization id is sent as a number.
 */
package ru.calrerel.dbosme.taxbox.data.request

import com.google.gson.annotations.SerializedName

/**
 * The fio property is written under the key "FIO". Nullable fields left null are omitted under
 * Gson's default settings.
 */
data class TaxBoxSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("orgName") val orgName: String,
    @SerializedName("orgINN") val orgINN: String?,
    @SerializedName("FIO") val fio: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("svcCode") val svcCode: String,
    @SerializedName("method") val method: String,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("pwd") val pwd: String,
    @SerializedName("crc") val crc: String,
    @SerializedName("percent") val percent: String?,
    @SerializedName("rkoaccounts") val rkoaccounts: List<String>?
)
