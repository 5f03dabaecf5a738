/*
 * Gson request body pairing organization and card ids with a hash sent as "docHash".
 */
package ru.calrerel.dbosme.virtualcard.data.request

import com.google.gson.annotations.SerializedName

data class VirtualCardStatusPreSignRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("docHash")
    val hash: String
)
