/*
 * Shared no-argument callback that does nothing when invoked and holds no state.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

internal object SwiftRecipientViewModelUiStateErrorLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
