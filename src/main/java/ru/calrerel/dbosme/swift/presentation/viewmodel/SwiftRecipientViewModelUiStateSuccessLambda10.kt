/*
 * Shared callback that accepts an Account and discards it, with no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Account

internal object SwiftRecipientViewModelUiStateSuccessLambda10 : Function1<Account, Unit> {
    override fun invoke(p1: Account) {
    }
}
