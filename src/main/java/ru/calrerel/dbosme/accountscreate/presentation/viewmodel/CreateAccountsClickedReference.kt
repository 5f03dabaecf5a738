/*
 * Turns the view model's onCreateAccountsClicked into a no-argument () -> Unit bound to one view
 * model instance.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0, the name and the signature identify the target method, so they must match its
 * declaration.
 */
private class CreateAccountsClickedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    AccountsCreateViewModel::class.java,
    "onCreateAccountsClicked",
    "onCreateAccountsClicked()V",
    0
), () -> Unit {

	override fun invoke() {
		(receiver as AccountsCreateViewModel).onCreateAccountsClicked()
	}
}
