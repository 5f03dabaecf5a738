/*
 * Sign body for the VED product flow. It combines organization details, contact data, the currency
 * choice, the crc value, and the OTP id with its password.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so callers must supply all thirteen values. The JSON keys keep the
 * spelling given here, including orgINN, orgn and orgnip.
 */
class VedProductSignRequest (
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("orgName") val orgName: String,
    @SerializedName("orgINN") val orgINN: String,
    @SerializedName("orgn") val orgn: String,
    @SerializedName("orgnip") val orgnip: String,
    @SerializedName("fio") val fio: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
    @SerializedName("currencyUSD") val currencyUSD: Boolean,
    @SerializedName("currency") val currency: String,
    @SerializedName("crc") val crc: String,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("pwd") val pwd: String
)
