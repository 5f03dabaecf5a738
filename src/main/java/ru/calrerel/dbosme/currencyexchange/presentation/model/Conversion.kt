/*
 * Holds one currency conversion application and builds its display strings once, at construction,
 * from the raw fields. The sell and buy amounts each get a sign, a currency symbol and formatting
 * through Amount.format. Only the buy side passes its own formatter, which uses DigitsUtil with
 * RoundingMode.DOWN.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import java.math.BigDecimal
import java.math.RoundingMode

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class Conversion(
    val applId: String,
    val applType: ApplType,
    val status: OperationStatus,
    val statusDesc: String?,
    val sellQuoteQty: String?,
    val sellCcy: String?,
    val buyQuoteQty: String?,
    val buyCcy: String?,
    val applNum : Int,
    val statusDate: String,
    val firstOfTheDay: Boolean = false
) {

    val currencies: String = "$sellCcy → $buyCcy"

    /**
     * Empty when sellQuoteQty is null; non-numeric text makes the BigDecimal constructor throw, so
     * the object cannot be built. The symbol is empty when sellCcy is null or
     * CurrencyCode.fromName yields no value.
     */
    val amountSellWithCurrency: String = sellQuoteQty?.let {
        val sign = "-"
        val symbol = sellCcy?.let { CurrencyCode.fromName(sellCcy).getOrNull()?.symbol } ?: emptyString()
        sign + Amount.format(
            value = BigDecimal(sellQuoteQty),
            currencySymbol = symbol,
        )
    } ?: emptyString()

    /**
     * Same null and symbol handling as the sell side, with a plus sign.
     */
    val amountBuyWithCurrency: String = buyQuoteQty?.let {
        val sign = "+"
        val symbol = buyCcy?.let { CurrencyCode.fromName(buyCcy).getOrNull()?.symbol } ?: emptyString()
        sign + Amount.format(
            value = BigDecimal(buyQuoteQty),
            currencySymbol = symbol,
            formatFun = { amount -> DigitsUtil.formatMoneyWithoutPennyZeroes(amount, roundingMode = RoundingMode.DOWN) }
        )
    } ?: emptyString()
}
