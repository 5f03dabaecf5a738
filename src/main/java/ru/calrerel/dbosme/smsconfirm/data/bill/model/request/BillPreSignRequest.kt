/*
 * JSON body for the invoice pre-sign call, in which orgId is sent as a string.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.model.request

import com.google.gson.annotations.SerializedName

class BillPreSignRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("docId") val docId: String,
    @SerializedName("hash") val hash: String
)
