/*
 * Rewrites a field value on focus change; the implementations here return null when nothing
 * changes.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation

import androidx.compose.ui.text.input.TextFieldValue

interface FocusChangeTextValueTransformation {
    fun transform(value: TextFieldValue, isFocused: Boolean): TextFieldValue?
}
