/*
 * Gson request body for the signed card status change, with method defaulting to "Close" and the
 * code property sent under the key "pwd".
 */
package ru.calrerel.dbosme.virtualcard.data.request

import com.google.gson.annotations.SerializedName

data class VirtualCardStatusSignRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("method")
    val method: String = "Close",
    @SerializedName("crc")
    val crc: String,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("pwd")
    val code: String
)
