/*
 * Normalizes a number typed into a text field and returns a new TextFieldValue. correct first
 * strips leading zeros, putting back a single "0" when nothing is left or the text would start
 * with a fractional delimiter. When a primary delimiter is set, it then passes the text to replace
 * together with the allowed delimiters. During trimming, the selection moves by the change in text
 * length, so it keeps its distance from the end of the text.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.utils.replace

/**
 * Хелпер для корректировок ввода числа либо с дробной частью, либо без.
 *
 * @param fractionalDelimiters допустимые разделители дробной части
 * @param primaryFractionalDelimiter основной разделитель для дробной части (чтобы скорректировать ввод)
 * @param isTrimStartZero убирать ли нули в начале
 */
class RealNumberInputHelper(
    private val fractionalDelimiters: List<Char>,
    private val primaryFractionalDelimiter: Char?,
    private val isTrimStartZero: Boolean = true
) {

    /**
     * With a null primary delimiter the input comes back unchanged, and copy keeps the old
     * selection in either case.
     */
    private fun replaceToPrimaryDelimiter(amountText: TextFieldValue): TextFieldValue {
        var result = amountText
        primaryFractionalDelimiter?.let {
            result = amountText.copy(text = amountText.text.replace(fractionalDelimiters, it))
        }
        return result
    }

    private fun trimStartZero(realNumberText: TextFieldValue): TextFieldValue {
        val amountText = if (isTrimStartZero && realNumberText.text.isNotEmpty()) {
            var correctedAmount = realNumberText.text.trimStart('0')
            // For example, "007" becomes "7", "000" becomes "" and then "0", and "00,5" (with ','
            // allowed) becomes ",5" and then "0,5".
            if (correctedAmount.isEmpty() || correctedAmount[0] in fractionalDelimiters) {
                correctedAmount = "0$correctedAmount"
            }
            correctedAmount
        } else {
            realNumberText.text
        }

        // Both ends shift by the length difference and are clamped at 0. For example, "007" with
        // the caret at 3 becomes "7" with the caret at 3 + 1 - 3 = 1.
        val newSelection = TextRange(
            (realNumberText.selection.start + amountText.length - realNumberText.text.length).coerceAtLeast(0),
            (realNumberText.selection.end + amountText.length - realNumberText.text.length).coerceAtLeast(0)
        )

        return TextFieldValue(amountText, newSelection)
    }

    /**
     * A null value gives null. Zero trimming runs before delimiter replacement, so the check
     * against fractionalDelimiters sees the typed delimiter.
     */
    fun correct(value: TextFieldValue?): TextFieldValue? = value?.let { trimStartZero(it) }?.let { replaceToPrimaryDelimiter(it) }
}
