/*
 * Stateless singleton no-argument action; calling it has no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

internal object SwiftRecipientViewModelUiStateSuccessLambda13 : Function0<Unit> {
    override fun invoke() {
    }
}
