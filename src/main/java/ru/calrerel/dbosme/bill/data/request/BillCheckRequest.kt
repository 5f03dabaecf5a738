/*
 * Gson request body for checking one bill. It carries organization and document identifiers, payer
 * and customer details, and the paid service lines that toPaidServiceRequests builds from goods
 * entries.
 */
package ru.calrerel.dbosme.bill.data.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String or list, so a caller must pass each value, if only an empty
 * one. The JSON key for paidServices is the lowercase paidservices, unlike the property name.
 */
data class BillCheckRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("documentNum")
    val documentNum: String,
    @SerializedName("documentDate")
    val documentDate: String,
    @SerializedName("payerName")
    val payerName: String,
    @SerializedName("payerAdr")
    val payerAdr: String,
    @SerializedName("payerInn")
    val payerInn: String,
    @SerializedName("payerEmail")
    val payerEmail: String,
    @SerializedName("paymentComment")
    val paymentComment: String,
    @SerializedName("customerName")
    val customerName: String,
    @SerializedName("customerAcc")
    val customerAcc: String,
    @SerializedName("customerInn")
    val customerInn: String,
    @SerializedName("customerAdr")
    val customerAdr: String,
    @SerializedName("customerPhone")
    val customerPhone: String,
    @SerializedName("customerOgrn")
    val customerOgrn: String,
    @SerializedName("paidservices")
    val paidServices: List<PaidServiceRequest>,
)
