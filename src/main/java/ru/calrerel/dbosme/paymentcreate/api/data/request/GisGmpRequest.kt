/*
 * Gson request body for a GisGmp check of a UIP. Every field is a required non-null String,
 * including the tax period and the tax document date.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the SerializedName values, not the property names, so uip is sent as "UIP",
 * bcc as "BCC" and oktmo as "OKTMO".
 */
class GisGmpRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("UIP")
    val uip: String,
    @SerializedName("payeeINN")
    val payeeINN: String,
    @SerializedName("payeeKPP")
    val payeeKPP: String,
    @SerializedName("payeeBankBIC")
    val payeeBankBIC: String,
    @SerializedName("payeeAccountNumber")
    val payeeAccountNumber: String,
    @SerializedName("BCC")
    val bcc: String,
    @SerializedName("OKTMO")
    val oktmo: String,
    @SerializedName("pmtBasisCode")
    val pmtBasisCode: String,
    @SerializedName("taxPeriod")
    val taxPeriod: String,
    @SerializedName("taxDocNum")
    val taxDocNum: String,
    @SerializedName("taxDocDt")
    val taxDocDt: String
)
