/*
 * Gson model of one card in the card list response; each property is bound to its JSON key through
 * @SerializedName.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Non-null properties without defaults are expected in every card, but Gson fills fields
 * reflectively, so a missing key can still leave one null at runtime. The JSON key cardCur lands
 * in currency. Dates and cardSystem stay raw strings with no parsing here, and amount is a
 * BigDecimal, which keeps money values exact.
 */
data class CardResponse(
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("cardFirstName")
    val cardFirstName: String,
    @SerializedName("cardLastName")
    val cardLastName: String,
    @SerializedName(value = "cardMiddleName")
    val cardMiddleName: String? = null,
    @SerializedName(value = "shortCardFIO")
    val shortCardFIO: String,
    @SerializedName(value = "cardNumber")
    val cardNumber: String,
    @SerializedName("cardCur")
    val currency: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("expDate")
    val expDate: String,
    @SerializedName("closingDate")
    val closingDate: String? = null,
    @SerializedName("blockDate")
    val blockDate: String? = null,
    @SerializedName("cardProdName")
    val cardProdName: String,
    @SerializedName("cardStatus")
    val cardStatus: String,
    @SerializedName(value = "statusDesc")
    val statusDesc: String,
    @SerializedName("cardSystem")
    val cardSystem: String,
    @SerializedName(value = "amount")
    val amount: BigDecimal? = null,
    @SerializedName("prodEvent")
    val prodEvent: String? = null,
    @SerializedName("cardType")
    val cardType: String? = null,
)
