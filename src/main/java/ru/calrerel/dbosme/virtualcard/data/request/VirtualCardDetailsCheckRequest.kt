/*
 * Gson request body carrying organization id, card id and tid, each under its own property name.
 */
package ru.calrerel.dbosme.virtualcard.data.request

import com.google.gson.annotations.SerializedName

data class VirtualCardDetailsCheckRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("tid")
    val tid: String
)
