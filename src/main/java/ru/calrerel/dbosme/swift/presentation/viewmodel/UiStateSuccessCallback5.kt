/*
 * Callback object taking a TextFieldValue that it ignores; invoking it has no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

private object UiStateSuccessCallback5 : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {}
}
