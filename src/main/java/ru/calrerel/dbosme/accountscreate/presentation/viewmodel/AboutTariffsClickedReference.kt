/*
 * Turns the view model's onAboutTariffsClicked into a (String) -> Unit bound to one view model,
 * and passes each string given to invoke straight to it.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

private class AboutTariffsClickedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onAboutTariffsClicked",
    "onAboutTariffsClicked(Ljava/lang/String;)V",
    0
), (String) -> Unit {

	/**
	 * The cast holds because the only constructor accepts an AccountsCreateViewModel as the
	 * receiver.
	 */
	override fun invoke(value: String) {
		(receiver as AccountsCreateViewModel).onAboutTariffsClicked(value)
	}
}
