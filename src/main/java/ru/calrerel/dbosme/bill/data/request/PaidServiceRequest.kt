/*
 * One paid service line inside a bill check request, serialized by Gson under keys equal to the
 * property names.
 */
package ru.calrerel.dbosme.bill.data.request

import com.google.gson.annotations.SerializedName

/**
 * Count, price and totalPrice are strings, so their text format passes through unchanged. Only
 * tax, taxAmount and taxIncluding may be null, while pos and currency are integers.
 */
data class PaidServiceRequest(
    @SerializedName("pos")
    val pos: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("count")
    val count: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("currency")
    val currency: Int,
    @SerializedName("tax")
    val tax: String?,
    @SerializedName("taxAmount")
    val taxAmount: String?,
    @SerializedName("taxIncluding")
    val taxIncluding: Boolean?,
    @SerializedName("totalPrice")
    val totalPrice: String,
)
