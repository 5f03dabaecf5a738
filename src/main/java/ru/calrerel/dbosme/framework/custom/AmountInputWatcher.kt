/*
 * Formats an amount typed into an EditTextWithSuffix as the user edits it, splitting integer and
 * fractional parts, capping their lengths and setting a currency suffix. beforeTextChanged records
 * how far the cursor sits from the end, onTextChanged rebuilds the text through formatInputValue
 * and selectValue and writes it back, and afterTextChanged restores the cursor from that recorded
 * distance. The editing flag and the removal of the listener around setText keep the watcher from
 * reformatting its own output.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil

open class AmountInputWatcher(
        val context: Context,
        val editText: EditTextWithSuffix,
        val setDestination: (() -> Unit)? = null,
        val getTax: (() -> Number)? = null,
        val getPaymentWithTax: (() -> String?)? = null,
        val currencyProvider: CurrencyProvider?
) : TextWatcher {

    companion object {
        /**
         * Most integer characters kept; a longer integer part is cut to its first 11 characters.
         */
        private const val MAX_MONEY_LENGTH = 11
    }

    /**
     * Characters between the cursor and the end of the text, set before each change and used to
     * put the cursor back after it.
     */
    private var offset: Int = 0
    private var oldLength: Int = 0
    /**
     * True from the moment the watcher writes its own text until afterTextChanged runs.
     */
    private var editing: Boolean = false
    private var maskedText: String = ""

    init {
        // Assigning the array replaces any filters set on the field before.
        editText.filters = arrayOf(PaymentInputFilter(editText))
        maskedText = ""
    }

    /**
     * With zero tax the typed text is split on the comma; otherwise the string from
     * getPaymentWithTax is split on the dot.
     */
    private fun formatInputValue(s: CharSequence?, origin: CharSequence?, taxIsZero: Boolean): String {
        val money = origin?.split(",")
        val penny = s?.split(".")
        return when {
            taxIsZero -> selectValue(money!!)
            else -> selectValue(penny!!)
        }
    }

    private fun optimizationMoney(money: String): String {
        val length = DigitsUtil.deleteFormat(money).length
        return when {
            length > MAX_MONEY_LENGTH -> {
                val countZero = length - MAX_MONEY_LENGTH
                // Example: 12 digits give countZero 1, so offset drops by 1 and the cursor index
                // computed in afterTextChanged grows by 1 while the text keeps its first 11
                // digits.
                if (countZero in 1..2) this.offset -= countZero
                DigitsUtil.deleteFormat(money).substring(0, MAX_MONEY_LENGTH)
            }
            else -> DigitsUtil.deleteFormat(money)
        }
    }

    private fun optimizationPenny(penny: String): String {
        return when {
            penny.isEmpty() -> penny
            else -> {
                val subPenny = penny.filter { it.isDigit() }
                when {
                    // Example: "567" keeps "56", so at most two fractional digits remain.
                    subPenny.length > 2 -> DigitsUtil.deleteFormat(
                        subPenny.substring(0, 2)
                    )
                    else -> DigitsUtil.deleteFormat(penny)
                }
            }
        }
    }

    private fun selectValue(list: List<String>): String {
        // One part formats the integer only; two parts give the integer, a comma and up to two
        // digits, so "1234,567" becomes formatMoneyWithoutPenny(1234) followed by ",56", and an
        // empty integer part counts as "0"; any other count gives an empty string.
        return when (list.size) {
            1 -> DigitsUtil.formatMoneyWithoutPenny(BigDecimal(optimizationMoney(list[0])))
            2 -> {
                val money = optimizationMoney(list[0])
                val penny = optimizationPenny(list[1])
                "${DigitsUtil.formatMoneyWithoutPenny(BigDecimal(if (money.isEmpty()) "0" else money))},$penny"
            }
            else -> ""
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        editing = false
        // The cursor goes offset characters before the end, and to 0 when that is negative.
        val index = maxOf(maskedText, editText.text.toString()).length - offset
        editText.setSelection(
                when {
                    index < 0 -> 0
                    index > minOf(maskedText, editText.text.toString()).length -> maxOf(maskedText, editText.text.toString()).length
                    else -> index
                }
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        maskedText = ""
        oldLength = editText.text.toString().length
        offset = editText.length() - editText.selectionStart
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when {
            // An empty field loses its suffix and is not reformatted.
            s?.length ?: 0 == 0 -> editText.suffix("")
            else -> {
                if (editing) return
                val currency = currencyProvider?.currency ?: context.getString(R.string.framework_rub)
                editText.suffix(CurrencyUtils.mapCurrency(currency))
                editText.removeTextChangedListener(this)

                setDestination?.invoke()
                val tax = getTax?.invoke()?.toDouble() ?: 0.toDouble()
                // Without a callback the payment is 0.0, so with a nonzero tax the text is built
                // from the string "0.0".
                val payment = getPaymentWithTax?.invoke() ?: 0.toDouble()

                maskedText = formatInputValue(payment.toString(), s.toString(), tax == 0.toDouble())
                editing = true
                // The listener was removed above, so this setText does not call back into
                // onTextChanged.
                editText.setText(maskedText)
                editText.addTextChangedListener(this)
            }
        }
    }
}
