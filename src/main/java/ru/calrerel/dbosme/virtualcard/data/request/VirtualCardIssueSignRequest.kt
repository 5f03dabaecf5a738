/*
 * Gson request body for the signed card issue: defaults fill cardType "virtual", method "GiveCard"
 * and cardSystem "Mir", while the caller supplies organization id, account number, crc, otpId and
 * the code, which is sent under "pwd".
 */
package ru.calrerel.dbosme.virtualcard.data.request

import com.google.gson.annotations.SerializedName

data class VirtualCardIssueSignRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("cardType")
    val cardType: String = "virtual",
    @SerializedName("method")
    val method: String = "GiveCard",
    @SerializedName("cardAccountNumber")
    val cardAccountNumber: String,
    @SerializedName("cardSystem")
    val cardSystem: String = "Mir",
    @SerializedName("crc")
    val crc: String,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("pwd")
    val code: String
)
