/*
 * Gson request body with organization id as "orgId", hash as "docHash", and cardType defaulting to
 * "virtual".
 */
package ru.calrerel.dbosme.virtualcard.data.request

import com.google.gson.annotations.SerializedName

data class VirtualCardIssuePreSignRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("cardType")
    val cardType: String = "virtual",
    @SerializedName("docHash")
    val hash: String
)
