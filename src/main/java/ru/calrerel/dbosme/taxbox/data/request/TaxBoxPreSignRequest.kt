/*
 * Gson-serialized JSON body for the pre-sign POST, with organization, service code, method and
 * document hash.
 */
package ru.calrerel.dbosme.taxbox.data.request

import com.google.gson.annotations.SerializedName

data class TaxBoxPreSignRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("svcCode") val svcCode: String,
    @SerializedName("method") val method: String,
    @SerializedName("docHash") val docHash: String
)
