/*
 * Body of the deposit save call, combining deposit terms and account numbers with the presign
 * otpId plus pwd and crc.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DepositSmsSignRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("term")
    val term: String,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("depCode")
    val depCode : String,
    @SerializedName("rate")
    val rate: String,
    @SerializedName("perPayAccNumber")
    val perPayAccNumber: String,
    @SerializedName("outAccNumber")
    val outAccNumber: String,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("pwd")
    val pwd: String,
    @SerializedName("crc")
    val crc: String
)
