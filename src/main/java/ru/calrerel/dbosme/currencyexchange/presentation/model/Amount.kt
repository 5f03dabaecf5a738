/*
 * Holds the state of an amount input field and formats money values with an optional currency
 * suffix.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class Amount(
    val isLoading: Boolean = false,
    val text: TextFieldValue = TextFieldValue(emptyString()),
    val currency: CurrencyCode? = null,
    val isEnabled: Boolean = true,
    val isError: Boolean = false,
) {

    /**
     * Computed once per instance from the text after stripping formatting, so copy() with new text
     * recomputes it.
     */
    val value = DigitsUtil.deleteFormat(text.text).toBigDecimal()

    companion object {

        val AMOUNT_INPUT_MINIMUM = 10.toBigDecimal()

        // Appends the currency's symbol after a space when a currency is given, otherwise returns
        // the formatted number alone; formatFun replaces the number formatting.
        fun format(
            value: BigDecimal,
            currencyCode: CurrencyCode?,
            formatFun: (BigDecimal) -> String = { DigitsUtil.formatMoneyWithoutPennyZeroes(it) }
        ) = currencyCode?.let { "${formatFun(value)} ${it.symbol}" } ?: formatFun(value)

        // Same as the overload above, but takes the symbol string directly.
        fun format(
            value: BigDecimal,
            currencySymbol: String?,
            formatFun: (BigDecimal) -> String = { DigitsUtil.formatMoneyWithoutPennyZeroes(it) }
        ) = currencySymbol?.let { "${formatFun(value)} $it" } ?: formatFun(value)

    }

}
