package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Ignores the TextFieldValue value; single shared instance, no per-call state.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda11 : Function1<TextFieldValue, Unit> {
    override fun invoke(p1: TextFieldValue) {
    }
}
