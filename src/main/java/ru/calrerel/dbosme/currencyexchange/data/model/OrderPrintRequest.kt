/*
 * Gson request body holding user, organisation and application ids, each written under a key equal
 * to its property name.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

class OrderPrintRequest(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("applId")
    val applId: String
)
