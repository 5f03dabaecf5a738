/*
 * Gson model of one card entry that maps short JSON keys onto longer Kotlin property names.
 */
package ru.calrerel.dbosme.bankfile.api.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Gson fills fields by reflection and skips Kotlin null checks, so a missing key can leave a
 * non-null property null at runtime. The nullable debt, paid and date fields are the ones the
 * mapper checks before use, and all dates stay raw strings until DateUtil formats them.
 */
class BankFileCard(
    @SerializedName("bfcId")
    val bankFileCardId: String,
    @SerializedName("documentNum")
    val documentNumber: String,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("paymentDesc")
    val paymentDescription: String,
    @SerializedName("amountDebt")
    val amountDebt: BigDecimal?,
    @SerializedName("currencyDebt")
    val currencyDebt: String?,
    @SerializedName("amountPaid")
    val amountPaid: BigDecimal?,
    @SerializedName("amountPaidCur")
    val amountPaidCur: String?,
    @SerializedName("originDate")
    val originDate: String,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("acceptDate")
    val acceptDate: String?,
    @SerializedName("payeeName")
    val payeeName: String,
    @SerializedName("payeeAccountNumber")
    val payeeAccountNumber: String,
    @SerializedName("imageId")
    val imageId: String
)
