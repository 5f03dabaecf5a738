/*
 * On gaining focus, puts the cursor at the end of the text; on losing focus it returns null and
 * leaves the value as it is.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class SingleLineFocusChangeTextValueTransformation : FocusChangeTextValueTransformation {
    override fun transform(value: TextFieldValue, isFocused: Boolean): TextFieldValue? {
        // A new value is built even if the cursor is already at the end.
        return if (isFocused) TextFieldValue(value.text, TextRange(value.text.length))
        else null
    }
}
