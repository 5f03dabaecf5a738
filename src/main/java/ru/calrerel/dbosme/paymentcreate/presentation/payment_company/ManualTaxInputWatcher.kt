/*
 * Formats a money amount as the user types it into an EditTextWithSuffix. The part before the
 * comma is capped at eleven digits and formatted by DigitsUtil, the part after it is cut to two
 * digits, and a currency suffix is shown. beforeTextChanged records how far the caret is from the
 * end. onTextChanged rewrites the text while the watcher is detached, and afterTextChanged moves
 * the caret back into place.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.Context
import android.text.Editable
import android.text.TextWatcher

import java.math.BigDecimal


import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.framework.custom.EditTextWithSuffix
import ru.calrerel.dbosme.framework.custom.PaymentInputFilter
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil

class ManualTaxInputWatcher(
    val context: Context,
    val editText: EditTextWithSuffix,
    val taxType: () -> Unit,
    val setDestination: (() -> Unit)? = null,
    val currencyProvider: CurrencyProvider?,
) : TextWatcher {

    private var maskedText: String = ""
    private var oldLength: Int = 0
    private var offset: Int = 0
    private var editing: Boolean = false

    companion object {
        /**
         * Cap on digits in the part before the comma, counted after formatting is stripped.
         */
        private const val MAX_MONEY_LENGTH = 11
    }

    init {
        // Assigning the array replaces any filters already set on the field.
        editText.filters = arrayOf(PaymentInputFilter(editText))
    }

    private fun optimizationMoney(money: String): String {
        val newMoney: String = if (DigitsUtil.deleteFormat(money).length > MAX_MONEY_LENGTH) {
            val diff = DigitsUtil.deleteFormat(money).length - MAX_MONEY_LENGTH
            // When one or two digits are cut, offset shrinks by that many, which moves the
            // restored caret right. For example, 13 digits give diff 2. Larger overflows leave
            // offset unchanged.
            if (diff in 1..2) {
                offset -= diff
            }
            DigitsUtil.deleteFormat(money).substring(0, MAX_MONEY_LENGTH)
        } else {
            DigitsUtil.deleteFormat(money)
        }
        return newMoney
    }

    private fun optimizationPenny(penny: String): String {
        return when {
            penny.isEmpty() -> penny
            else -> {
                val sb: StringBuilder = StringBuilder()
                val digitPenny: String
                for (element: Char in penny) {
                    if (element.isDigit()) {
                        sb.append(element)
                    }
                }
                digitPenny = sb.toString()

                // Non-digits are dropped only to measure the length. For example, "456" becomes
                // "45", while a part of two digits or fewer goes to deleteFormat as it is.
                if (digitPenny.length > 2) {
                    DigitsUtil.deleteFormat(digitPenny.substring(0, 2))
                } else {
                    DigitsUtil.deleteFormat(penny)
                }
            }
        }
    }

    /**
     * The list is the text split on commas. One part is a whole amount, and two parts are an
     * amount with a fraction, so "1234,567" gives "1234" and "56". Any other count, such as two
     * commas, yields an empty string.
     */
    private fun selectValue(list: List<String>): String {
        var newValue: String = ""
        when (list.size) {
            1 -> {
                newValue = DigitsUtil.formatMoneyWithoutPenny(BigDecimal(optimizationMoney(list[0])))
            }
            2 -> {
                var newMoney = optimizationMoney(list[0])
                val newPenny = optimizationPenny(list[1])
                // A leading comma such as ",5" leaves an empty whole part, which becomes "0" so
                // that BigDecimal can parse it.
                if (newMoney.isEmpty()) {
                    newMoney = "0"
                }
                newValue =
                    "${DigitsUtil.formatMoneyWithoutPenny(BigDecimal(newMoney))},$newPenny"
            }
        }
        return newValue
    }

    override fun afterTextChanged(editable: Editable?) {
        editing = false
        // The caret goes offset characters before the end of whichever of maskedText and the field
        // text compares smaller as a string, and is clamped to 0 when the result is negative.
        val newIndex: Int = minOf(maskedText, editText.text.toString()).length - offset
        val selection = if (newIndex < 0) {
            0
        } else {
            if (newIndex > maxOf(maskedText, editText.text.toString()).length) {
                minOf(maskedText, editText.text.toString()).length
            } else {
                newIndex
            }
        }
        editText.setSelection(selection)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        maskedText = ""
        oldLength = editText.text.toString().length
        // offset is the number of characters after the caret, measured before the edit is applied.
        offset = editText.length() - editText.selectionStart
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // An empty field clears the suffix and notifies setDestination, with no formatting.
        if ((text?.length ?: 0) == 0) {
            editText.suffix("")
            setDestination?.invoke()
            return
        }

        if (editing) {
            return
        }

        // The provider's currency is used when present; otherwise the ruble string is used.
        editText.suffix(
            CurrencyUtils.mapCurrency(
                currencyProvider?.currency
                    ?: context.getString(R.string.framework_rub)
            )
        )
        // Detaching around setText keeps the watcher's own rewrite from re-entering onTextChanged.
        editText.removeTextChangedListener(this)
        maskedText = selectValue(text.toString().split(","))
        setDestination?.invoke()
        editing = true
        editText.setText(maskedText)
        editText.addTextChangedListener(this)
    }
}
