/*
 * Totals and grouped cards for one account. The currency property is read from the currencySum key
 * and pairs with amountSum; the debt total and its currency may be absent.
 */
package ru.calrerel.dbosme.bankfile.api.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class BankFileList(
    @SerializedName("amountSum")
    val amountSum: BigDecimal,
    @SerializedName("currencySum")
    val currency: String,
    @SerializedName("amountSumDebt")
    val amountSumDebt: BigDecimal?,
    @SerializedName("currencySumDebt")
    val currencySumDebt: String?,
    @SerializedName("bfcCount")
    val bankFileCardCount: Long,
    @SerializedName("bankFileCards")
    val bankFileCards: BankFileCards
)
