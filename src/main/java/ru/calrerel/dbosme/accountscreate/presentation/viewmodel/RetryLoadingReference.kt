/*
 * Turns the view model's onRetryLoading into a no-argument () -> Unit bound to one view model
 * instance.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

private class RetryLoadingReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    AccountsCreateViewModel::class.java,
    "onRetryLoading",
    "onRetryLoading()V",
    0
), () -> Unit {

	/**
	 * Each call goes to the view model that was captured at construction.
	 */
	override fun invoke() {
		(receiver as AccountsCreateViewModel).onRetryLoading()
	}
}
