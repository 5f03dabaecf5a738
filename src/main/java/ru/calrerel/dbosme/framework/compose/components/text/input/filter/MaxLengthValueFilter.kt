/*
 * Cuts the text down to at most maxLength characters.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Обрезка по максимальной длине.
 */
class MaxLengthValueFilter(private val maxLength: Int) : TextValueFilter {

    /**
     * The copy keeps the old selection. take throws for a negative maxLength.
     */
    override fun filter(value: TextFieldValue): TextFieldValue? =
        value.copy(text = value.text.take(maxLength))
}
