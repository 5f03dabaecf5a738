/*
 * Turns the view model's onCurrenciesSelectDropdownClicked into a no-argument () -> Unit bound to
 * one view model instance.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

private class CurrenciesSelectDropdownClickedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    AccountsCreateViewModel::class.java,
    "onCurrenciesSelectDropdownClicked",
    "onCurrenciesSelectDropdownClicked()V",
    0
), () -> Unit {

	/**
	 * The view model is stored as the reference's receiver, so it is cast back before each
	 * forwarded call.
	 */
	override fun invoke() {
		(receiver as AccountsCreateViewModel).onCurrenciesSelectDropdownClicked()
	}
}
