/*
 * Single shared no-argument callback whose invoke does nothing at all.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

internal object SwiftRecipientViewModelUiStateSuccessLambda12 : Function0<Unit> {
    override fun invoke() {
    }
}
