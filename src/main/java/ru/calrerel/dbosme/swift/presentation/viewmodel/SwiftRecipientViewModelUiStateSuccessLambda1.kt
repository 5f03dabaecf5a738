package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Singleton callback that ignores the TextFieldValue value it receives entirely.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda1 : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
    }
}
