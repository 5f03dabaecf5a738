package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Фильтр ввода.
 */
interface TextValueFilter {
    /**
     * Возвращает отфильтрованное значение или null, если значение не принимается.
     */
    fun filter(value: TextFieldValue): TextFieldValue?
}
