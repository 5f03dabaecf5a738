/*
 * Turns raw quote figures into display values: the lifetime in seconds as minutes and seconds,
 * each amount with its currency, and the price with the currency pair it is quoted in. Every
 * derived property is computed once at construction, so the price string relies on rate being
 * declared above it.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil

data class QuoteInfo(
    val secPrice: BigDecimal,
    val buyQuoteQty: BigDecimal,
    val buyQuoteCurrency: CurrencyCode,
    val sellQuoteQty: BigDecimal,
    val sellQuoteCurrency: CurrencyCode,
    val lifeTime: Int
) {
    val formattedLifeTime: String = with(DateUtil) { lifeTime.toDuration(DurationUnit.SECONDS).formatAsMinutesAndSeconds() }

    /**
     * Only the buy amount is rounded down and has its zero pennies dropped.
     */
    val buyQuoteQtyWithCurrency: String = Amount.format(
        buyQuoteQty,
        buyQuoteCurrency
    ) { DigitsUtil.formatMoneyWithoutPennyZeroes(it, roundingMode = RoundingMode.DOWN) }

    val sellQuoteQtyWithCurrency: String = Amount.format(sellQuoteQty, sellQuoteCurrency)

    val rate: Rate = Rate.determine(
        sellQuoteQty = sellQuoteQty,
        sellCcy = sellQuoteCurrency,
        buyQuoteQty = buyQuoteQty,
        buyCcy = buyQuoteCurrency,
        secPrice = secPrice
    )

    val secPriceWithCurrency: String = Amount.format(rate.amount, rate.currencyNumerator)
}
