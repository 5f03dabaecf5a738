/*
 * Gson model of one date group of card transactions: that date's outgoing and incoming totals, its
 * currency, and the transactions themselves.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class CorpDateTransaction(
    @SerializedName("date")
    val date: String,
    @SerializedName("outgoSum")
    val outgoSum: BigDecimal,
    @SerializedName("incomeSum")
    val incomeSum: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("transactions")
    val transactions: List<CorpTransaction>,
)
