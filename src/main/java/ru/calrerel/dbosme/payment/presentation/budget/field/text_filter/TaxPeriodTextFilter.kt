package ru.calrerel.dbosme.payment.presentation.budget.field.text_filter

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter

/**
 * Фильтрует введенные значения в поле `Налоговый период`
 */
class TaxPeriodTextFilter(private val maxLength: Int) : TextValueFilter {

    companion object {
        private const val NUMBER_DELIMITER: Char = '.'
    }

    /**
     * Filtering runs before truncation, so maxLength counts only the kept characters. For example,
     * "ab12.34.5678" with maxLength 10 becomes "12.34.5678". Latin letters, Ё and ё are dropped.
     */
    override fun filter(value: TextFieldValue): TextFieldValue {
        // region Фильтрую ввод пользователя: В строке могут быть только буквы кириллицы, цифры и точки
        val filteredText = buildString {
            for (c in value.text) {
                if (c in cyrillicUppercase || c in cyrillicLowercase ||
                    c == NUMBER_DELIMITER ||
                    c.isDigit()
                ) {
                    append(c)
                }
            }
        }
        // endregion

        return value.copy(
            text = filteredText.take(maxLength)
        )
    }
}
