/*
 * Keeps an edit only if its text is all digits and at most DATE_DIGITS_COUNT (eight) characters
 * long. Otherwise it returns null to reject the edit.
 */
package ru.calrerel.dbosme.framework.compose.components.date

import android.text.TextUtils

import androidx.compose.ui.text.input.TextFieldValue

import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter

internal class SingleDateTextValueFilter : TextValueFilter {
    override fun filter(value: TextFieldValue): TextFieldValue? = value.takeIf {
        it.text.length <= SingleDateVisualTransformation.DATE_DIGITS_COUNT
                && TextUtils.isDigitsOnly(it.text)
    }
}
