/*
 * Tranche sign request body. It carries the three contract identifiers, the term as an Int, the
 * amount as a Long, the crc checksum, and otpId with pwd for the SMS code. Each field is
 * serialised under the JSON key of the same name.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data

import com.google.gson.annotations.SerializedName

class VklTrancheSignRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("contractId")
    val contractId: String,
    @SerializedName("contractIbsoId")
    val contractIbsoId: String,
    @SerializedName("contractNum")
    val contractNum: String,
    @SerializedName("term")
    val term: Int,
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("crc")
    val crc: String,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("pwd")
    val pwd: String
)
