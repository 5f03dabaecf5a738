/*
 * Gson request body for submitting a product application. The identifier and contact fields are
 * required, while the company details are nullable vars that stay null unless they are set after
 * construction.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

data class SendProductRequest(
    // ids
    @SerializedName("orgId") val orgId: String,
    @SerializedName("applCode") val applCode: String,

    // about user
    @SerializedName("FIO") val fio: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,

    // about company
    @SerializedName("businesArea") var businesArea: String? = null,
    @SerializedName("cardCount") var cardCount: Int? = null,
    @SerializedName("terminalCount") var terminalCount: Int? = null,
    @SerializedName("avMonthlyTurnover") var avMonthlyTurnover: String? = null,
    @SerializedName("employeesCount") var employeesCount: Int? = null
)
