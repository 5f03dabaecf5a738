/*
 * Callback object taking a TextFieldValue that it ignores; each call does nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

private object UiStateSuccessCallback6 : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {}
}
