/*
 * Handles leading whitespace or no-break spaces. Text without them passes unchanged, TRIM strips
 * them and DO_NOT_ACCEPT returns null.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Фильтр на пробелы в начале строки
 */
class StartSpacesValueFilter(private val mode: TextValueFilterMode) : TextValueFilter {

    override fun filter(value: TextFieldValue): TextFieldValue? {
        // замена на null фактически означает невалидное значение
        return value.takeIf { !value.text.contains(Regex("^(\\s|\\u00A0)+")) } ?: when (mode) {
            TextValueFilterMode.TRIM -> {
                val newText = value.text.trimStart()
                // The caret collapses to the old selection end minus the stripped length. For
                // example, "  ab" with the caret at 4 becomes "ab" with the caret at 2.
                value.copy(text = newText, selection = TextRange(value.selection.end - value.text.length + newText.length))
            }

            TextValueFilterMode.DO_NOT_ACCEPT -> {
                null
            }
        }
    }
}
