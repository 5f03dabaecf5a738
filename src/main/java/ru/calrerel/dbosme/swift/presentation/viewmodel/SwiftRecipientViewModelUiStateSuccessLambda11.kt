package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.n0

/**
 * Ignores the n0 value; single shared instance, no per-call state.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda11 : Function1<n0, Unit> {
    override fun invoke(p1: n0) {
    }
}
