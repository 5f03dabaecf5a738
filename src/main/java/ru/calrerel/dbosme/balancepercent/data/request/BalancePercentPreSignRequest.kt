/*
 * Gson-mapped data class holding orgId as a Long, plus the non-null strings svcCode, method and
 * docHash, each under its annotated JSON key.
 */
package ru.calrerel.dbosme.balancepercent.data.request

import com.google.gson.annotations.SerializedName

data class BalancePercentPreSignRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("svcCode")
    val svcCode: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("docHash")
    val docHash: String
)
