package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.n0

/**
 * Singleton callback that ignores the n0 value it receives entirely.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda1 : Function1<n0, Unit> {
    override fun invoke(it: n0) {
    }
}
