/*
 * One shared instance; invoking this no-argument callback changes nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

internal object SwiftRecipientViewModelUiStateSuccessLambda14 : Function0<Unit> {
    override fun invoke() {
    }
}
