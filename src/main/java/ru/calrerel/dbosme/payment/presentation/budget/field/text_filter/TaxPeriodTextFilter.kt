/*
 * Cleans text typed into the tax period field, keeping Cyrillic letters, digits and dots, then
 * cuts it to maxLength while keeping the selection over the same remaining characters.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field.text_filter

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter

/**
 * Фильтрует введенные значения в поле `Налоговый период`
 */
class TaxPeriodTextFilter(private val maxLength: Int) : TextValueFilter {

    companion object {
        private const val NUMBER_DELIMITER: Char = '.'
    }

    override fun filter(value: TextFieldValue): TextFieldValue {
        // region Фильтрую ввод пользователя: В строке могут быть только буквы кириллицы, цифры и точки
        var selectionStart = value.selection.start
        var selectionEnd = value.selection.end
        val filteredText = buildString {
            for ((i, c) in value.text.withIndex()) {
                if (c in cyrillicUppercase || c in cyrillicLowercase ||
                    c == NUMBER_DELIMITER ||
                    c.isDigit()
                ) {
                    append(c)
                } else {
                    // Each dropped character before a selection edge moves that edge one place
                    // left; e.g. "1a2" with selection (3,3) drops 'a' at index 1, so both edges
                    // become 2 over "12".
                    if (i < value.selection.start) selectionStart--
                    if (i < value.selection.end) selectionEnd--
                }
            }
        }
        // endregion

        val resultText = filteredText.take(maxLength)
        // Truncation can leave edges past the end, so both are clamped to the new length; with
        // maxLength 10, a cursor at 12 lands on 10.
        return value.copy(
            text = resultText,
            selection = TextRange(
                selectionStart.coerceAtMost(resultText.length),
                selectionEnd.coerceAtMost(resultText.length)
            )
        )
    }
}
