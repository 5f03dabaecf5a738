/*
 * Picks which way a quoted price reads by comparing it with the ratio of the quoted amounts; the
 * amount is always secPrice, and only the currency order changes.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import java.math.BigDecimal
import java.math.MathContext

import ru.calrerel.dbosme.framework.base.CurrencyCode

data class Rate(
    val amount: BigDecimal,
    val currencyNumerator: CurrencyCode,
    val currencyDenominator: CurrencyCode
) {
    companion object {
        private val EPS = BigDecimal(0.01)

        // If buy/sell ratio matches secPrice, the price is quoted in buy currency per sell currency.
        fun determine(
            sellQuoteQty: BigDecimal,
            sellCcy: CurrencyCode,
            buyQuoteQty: BigDecimal,
            buyCcy: CurrencyCode,
            secPrice: BigDecimal
        ): Rate = buyQuoteQty.divide(sellQuoteQty, MathContext.DECIMAL128)
            .minus(secPrice)
            .abs()
            .let { diff ->
                when {
                    // Example: buying 9000 RUB for 100 USD at secPrice 90 gives a ratio of 90 and
                    // a diff of 0, so the rate reads RUB over USD; otherwise the order flips.
                    diff <= EPS -> Rate(secPrice, buyCcy, sellCcy)
                    else -> Rate(secPrice, sellCcy, buyCcy)
                }
            }
    }
}
