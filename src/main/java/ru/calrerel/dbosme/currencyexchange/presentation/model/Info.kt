/*
 * Holds one currency exchange operation in display-ready form. Amount, currency-pair and rate
 * strings are built once at construction from the nullable quantities and currencies, and stay
 * null or blank when their inputs are missing. Status and date texts need a Context, so they are
 * built on each call from string resources and DateUtil.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import ru.calrerel.dbosme.currencyexchange.R
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class Info(
    val applId: String,

    val createDate: Date,

    val status: OperationStatus,

    val statusDate: Date,

    val accountFrom: String,
    val accountTo: String,

    val orgName: String,

    val secPrice: BigDecimal?,

    val sellQuoteQty: BigDecimal?,
    val sellCcy: CurrencyCode?,

    val buyQuoteQty: BigDecimal?,
    val buyCcy: CurrencyCode?,

    val message: String?
) {
    /**
     * A missing currency gives an empty symbol, so amounts still format without one.
     */
    private val sellCcySymbol: String = sellCcy?.symbol ?: emptyString()

    private val buyCcySymbol: String = buyCcy?.symbol ?: emptyString()

    val currencies: String =
        "${sellCcy?.shortName ?: emptyString()} → ${buyCcy?.shortName ?: emptyString()}"

    /**
     * Null when buyQuoteQty is null; otherwise "+" and the amount rounded down, with trailing
     * penny zeroes dropped, then the buy symbol.
     */
    val amountBuyWithCurrency: String? =
        buyQuoteQty?.let {
            "+" + Amount.format(it, buyCcySymbol) { decimal ->
                DigitsUtil.formatMoneyWithoutPennyZeroes(
                    decimal,
                    roundingMode = RoundingMode.DOWN
                )
            }
        }

    /**
     * Uses Amount.format's default number formatting, unlike the buy amount's explicit rounding.
     */
    val amountSellWithCurrency: String? =
        sellQuoteQty?.let { "-" + Amount.format(it, sellCcySymbol) }

    /**
     * Null unless all five inputs are present; otherwise reads as "1 <denominator currency> =
     * <rate amount> <numerator currency>".
     */
    val formattedRate: String? =
        if (sellQuoteQty == null ||
            sellCcy == null ||
            buyQuoteQty == null ||
            buyCcy == null ||
            secPrice == null
        ) {
            null
        } else {
            val rate = Rate.determine(
                sellQuoteQty,
                sellCcy,
                buyQuoteQty,
                buyCcy,
                secPrice
            )

            "${Amount.format(BigDecimal.ONE, rate.currencyDenominator)} = ${Amount.format(
                rate.amount,
                rate.currencyNumerator
            )}"
        }

    /**
     * Adding an OperationStatus value requires a branch here, or this when expression stops
     * compiling.
     */
    private fun getLocalizedStatus(context: Context): String = when (status) {
        OperationStatus.ERROR -> context.getString(R.string.currency_exchange_declined)
        OperationStatus.WAITING -> context.getString(R.string.currency_exchange_in_progress)
        OperationStatus.COMPLETED -> context.getString(R.string.currency_exchange_performed)
    }

    /**
     * Date and time are formatted separately and passed as the two resource-string arguments.
     */
    fun getCreatingDate(context: Context): String =
        context.getString(
            R.string.currency_exchange_creating_date,
            DateUtil.formatDateMonthLetter(createDate.time),
            DateUtil.formatTime(createDate.time)
        )

    /**
     * Joins status and date with a comma directly, unlike getStatusAndDate, which uses a resource
     * template.
     */
    fun getHeaderStatusAndDate(context: Context): String =
        "${getLocalizedStatus(context)}, ${DateUtil.formatDateMonthLetterWithTime(statusDate)}"

    fun getStatusAndDate(context: Context): String =
        context.getString(
            R.string.currency_exchange_last_status_date,
            getLocalizedStatus(context),
            DateUtil.formatDateMonthLetter(statusDate.time),
            DateUtil.formatTime(statusDate.time)
        )
}
