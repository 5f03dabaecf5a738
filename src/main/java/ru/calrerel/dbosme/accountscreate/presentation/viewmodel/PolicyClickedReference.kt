/*
 * Turns the view model's onPolicyClicked into a bound (String) -> Unit and passes each clicked
 * string to it.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single String parameter named in the signature.
 */
private class PolicyClickedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onPolicyClicked",
    "onPolicyClicked(Ljava/lang/String;)V",
    0
), (String) -> Unit {

	override fun invoke(value: String) {
		(receiver as AccountsCreateViewModel).onPolicyClicked(value)
	}
}
