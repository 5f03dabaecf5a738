/*
 * Cleans text typed into the tax document number field, keeping only Latin and Cyrillic letters,
 * digits and the ';' delimiter, and cutting the result to 15 characters.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field.text_filter

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter

/**
 * Фильтрует введенные значения в поле `Номер документа об определении таможенных и прочих платежей`
 */
class TaxDocNumberTextFilter : TextValueFilter {

    companion object {
        private const val MAX_AMOUNT_OF_VALID_CHARACTERS = 15
        private const val NUMBER_DELIMITER: Char = ';'
    }

    override fun filter(value: TextFieldValue): TextFieldValue {
        val filteredText = value.text.asSequence()
            .filter {
                // 'ё' and 'Ё' are listed on their own because they lie outside the 'а'..'я' and
                // 'А'..'Я' Unicode ranges.
                it in latinLowercase || it in latinUppercase ||
                    it in cyrillicLowercase || it in cyrillicUppercase ||
                    it.isDigit() ||
                    it == NUMBER_DELIMITER || it == 'ё' || it == 'Ё'
            }
            .take(MAX_AMOUNT_OF_VALID_CHARACTERS)
            .joinToString(separator = "")
        // The selection collapses to one point, shifted by the change in length; e.g. "ab#" with
        // cursor 3 filters to "ab", giving 3 - 3 + 2 = 2.
        return value.copy(
            text = filteredText,
            selection = TextRange(value.selection.end - value.text.length + filteredText.length)
        )
    }
}
