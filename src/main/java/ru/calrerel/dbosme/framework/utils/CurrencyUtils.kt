/*
 * Formats money amounts together with a currency symbol. The symbol is looked up in CurrencyCode
 * by its code string, with the ruble used for unknown codes. It also builds a colored annotated
 * string whose color follows the sign of the amount.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.colorGreen100
import ru.calrerel.dbosme.framework.compose.theme.colorRed100

object CurrencyUtils {

    private const val RUBLE_SPEC_SYMBOL = "р"

    @Composable
    fun buildAnnotatedColoredAmountString(
        decimal: BigDecimal,
        currencyCode: CurrencyCode = CurrencyCode.RUBLE,
        showSign: Boolean = true,
        colorPositive: Color = MaterialTheme.colors.colorGreen100,
        colorNegative: Color = MaterialTheme.colors.colorRed100,
        colorZero: Color = Color.Black
    ): AnnotatedString {
        val amountText = buildString {
            // The comparison is by value, so 0.00 is not positive and gets no '+'; only positive
            // amounts get the plus sign.
            if (showSign && decimal > BigDecimal.ZERO) {
                append('+')
            }
            append(combineWithCurrency(currencyCode.code, decimal))
        }

        // Example: -5 picks colorNegative, while 0 and 0.00 both pick colorZero.
        val annotatedColor = when {
            decimal > BigDecimal.ZERO -> {
                colorPositive
            }
            decimal < BigDecimal.ZERO -> {
                colorNegative
            }
            else -> {
                colorZero
            }
        }

        return buildAnnotatedString {
            // A single span covers the whole text, including the sign and the symbol.
            withStyle(style = SpanStyle(color = annotatedColor)) { append(amountText) }
        }
    }

    fun combineWithCurrencyWithoutPenny(codeCurrency: String, value: BigDecimal) =
        "${DigitsUtil.formatMoneyWithoutPenny(value)} ${mapCurrency(codeCurrency)}"

    fun combineWithCurrency(codeCurrency: String, value: BigDecimal) =
        "${DigitsUtil.formatMoney(value)} ${mapCurrency(codeCurrency)}"

    /**
     * Only the ruble gets the short symbol here; every other code resolves as in mapCurrency. An
     * unknown code therefore gets CurrencyCode.RUBLE.symbol, not the short one.
     */
    fun mapCurrencySpec(codeCurrency: String): String =
        if (codeCurrency == CurrencyCode.RUBLE.code) {
            RUBLE_SPEC_SYMBOL
        } else {
            mapCurrency(codeCurrency)
        }

    fun mapCurrency(codeCurrency: String): String {
        // Does a linear scan over all enum entries; an unmatched code yields the ruble symbol.
        return (CurrencyCode.values().firstOrNull { it.code == codeCurrency } ?: CurrencyCode.RUBLE).symbol
    }

    fun findCurrency(codeCurrency: String): CurrencyCode {
        // Does the same lookup as mapCurrency but returns the entry itself, so unknown codes also
        // become RUBLE.
        return CurrencyCode.values().firstOrNull { it.code == codeCurrency } ?: CurrencyCode.RUBLE
    }
}
