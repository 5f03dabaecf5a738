/*
 * Rewrites a payment purpose text held in an ObservableField so that it ends with the current
 * dividends and VAT notes. obtainDestination parses the amount, takes the tax either from a manual
 * value or from the calculator chosen for the tax type, and strips old notes from the current
 * text. It then appends fresh notes and writes the result back into the same field.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import android.content.Context
import androidx.databinding.ObservableField
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.api.presentation.utils.TaxCalculatorFactory
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState

class DestinationFactory(val context: Context) {

    // Removes dividends and VAT postfixes appended earlier
    private fun cleanDestination(dest: ObservableField<String>?): String {
        // Three alternatives are each replaced with nothing wherever they match, so text outside
        // them survives; a null field or value yields an empty string.
        return dest?.get()?.toString()?.let {
            """(\.?\s?Выплата.*ндов)|((,\s)?НДС.*ается.?)|((,\s)?[В|в]*\s*том[А-яA-z\s]*НДС\s*[\d,.\s]*.).?$"""
                .toRegex()
                .replace(it, "")
        }.orEmpty()
    }

    private fun takeDividendsPostfix(dest: String, dividendsState: DividendsState): String {
        return when (dividendsState) {
            // The wording depends on whether the text so far is empty; any state other than ON
            // adds nothing.
            DividendsState.ON -> context.getString(
                if (dest.isEmpty()) {
                    R.string.destination_dividends_prefix_if_empty
                } else {
                    R.string.destination_dividends_prefix
                }
            )
            else -> emptyString()
        }
    }

    private fun takeNdsPostfix(dest: String, taxType: TaxType, ndsString: String): String {
        return when (taxType) {
            TaxType.NOT_TAX -> context.getString(
                if (dest.isNotEmpty() && !dest.contains("///")) {
                    R.string.description_tax_not
                } else {
                    R.string.only_description_tax_not
                }
            )

            else -> context.getString(
                if (dest.isEmpty()) {
                    R.string.only_description_tax
                } else {
                    R.string.description_tax
                },
                ndsString
            )
        }
    }

    fun obtainDestination(
        dest: ObservableField<String>?,
        taxType: TaxType,
        amount: String?,
        currency: String?,
        tax: String? = null,
        dividendsState: DividendsState = DividendsState.NONE,
    ) {

        // A null or empty amount counts as 0; otherwise formatting is stripped first, and text
        // that still isn't a number makes toBigDecimal throw.
        val parsedAmount = when {
            amount.isNullOrEmpty() -> "0".toBigDecimal()
            else -> DigitsUtil.deleteFormat(amount).toBigDecimal()
        }

        val calculator = TaxCalculatorFactory.createTaxCalculator(taxType, parsedAmount)

        // The manual tax is used only when the type is manual and a tax string was given;
        // otherwise the calculator's tax is used, or 0 when there is no calculator or it returns
        // null.
        val calculateTaxAmount: BigDecimal = when {
            (tax != null && taxType.isManual) -> DigitsUtil.deleteFormat(tax).toBigDecimal()

            else ->
                calculator?.getTax()
                    ?: BigDecimal(0)
        }

        // The VAT amount is followed by the currency mapped by CurrencyUtils; a null currency is
        // passed as empty.
        val ndsString =
            "${DigitsUtil.formatWithoutSpace(calculateTaxAmount)} ${CurrencyUtils.mapCurrencySpec(currency.orEmpty())}"

        val finalDestString: StringBuilder = StringBuilder()
        finalDestString.append(cleanDestination(dest))
        // Each postfix is chosen from the text built so far, so the VAT wording sees the dividends
        // note: with an empty purpose and dividends ON, takeNdsPostfix receives non-empty text and
        // picks the appended form.
        finalDestString.append(takeDividendsPostfix(finalDestString.toString(), dividendsState))
        finalDestString.append(takeNdsPostfix(finalDestString.toString(), taxType, ndsString))

        // With a null field the result is computed but stored nowhere.
        dest?.set(finalDestString.toString())
    }
}
