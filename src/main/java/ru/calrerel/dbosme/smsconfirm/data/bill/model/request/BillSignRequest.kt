/*
 * JSON body for the invoice sign call. Unlike the pre-sign body, orgId is a number here and
 * userName is added.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.model.request

import com.google.gson.annotations.SerializedName

class BillSignRequest (
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("docId") val docId: String,
    @SerializedName("crc") val crc: String,
    @SerializedName("otpId") val otpId: String,
    @SerializedName("pwd") val pwd: String,
    @SerializedName("userName") val userName: String
)
