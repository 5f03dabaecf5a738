/*
 * Handles runs of two or more whitespace or no-break-space characters: TRIM collapses each run
 * into one space, and DO_NOT_ACCEPT rejects the text.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Фильтр на множественные пробелы
 */
class MultipleSpacesValueFilter(private val mode: TextValueFilterMode) : TextValueFilter {

    override fun filter(value: TextFieldValue): TextFieldValue? {
        return when (mode) {
            TextValueFilterMode.TRIM -> {
                val newText = value.text.replace(Regex("(\\s|\\u00A0){2,}"), " ")
                // Unchanged text returns the same value. Otherwise the caret collapses to the old
                // selection end minus the removed length. For example, "a   b" with the caret at 5
                // becomes "a b" with the caret at 5 - 5 + 3 = 3.
                if (newText == value.text) value
                else value.copy(text = newText, selection = TextRange(value.selection.end - value.text.length + newText.length))
            }

            TextValueFilterMode.DO_NOT_ACCEPT -> {
                // замена на null фактически означает невалидное значение
                if (value.text.contains(Regex("(\\s|\\u00A0){2,}"))) {
                    null
                } else {
                    value
                }
            }
        }
    }
}
