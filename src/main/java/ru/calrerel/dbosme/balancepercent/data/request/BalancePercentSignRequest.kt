/*
 * Gson-mapped data class in which only FIO, phone, email and acctnum may be null, and every other
 * field is a required string.
 */
package ru.calrerel.dbosme.balancepercent.data.request

import com.google.gson.annotations.SerializedName

/**
 * Here orgId is a String, whereas BalancePercentPreSignRequest sends it as a Long, and the fio
 * property goes out under the upper-case key FIO.
 */
data class BalancePercentSignRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("orgName")
    val orgName: String,
    @SerializedName("orgINN")
    val orgINN: String,
    @SerializedName("FIO")
    val fio: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("acctnum")
    val acctnum: String?,
    @SerializedName("svcCode")
    val svcCode: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("pwd")
    val pwd: String,
    @SerializedName("crc")
    val crc: String
)
