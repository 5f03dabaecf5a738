/*
 * Shared callback that takes a Boolean flag and ignores it.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

internal object SwiftRecipientViewModelUiStateSuccessLambda8 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
