/*
 * Turns the view model's onRpcError into a bound (BaseStateViewModel.Error) -> Unit and passes
 * each error to it.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.calrerel.dbosme.core.data.BaseStateViewModel

/**
 * On the JVM, $ marks Error as a class nested in BaseStateViewModel. It is escaped here so the
 * Kotlin string holds a literal dollar sign.
 */
private class OnRpcErrorReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onRpcError",
    "onRpcError(Lru/calrerel/dbosme/core/data/BaseStateViewModel\$Error;)V",
    0
), (BaseStateViewModel.Error) -> Unit {

	override fun invoke(error: BaseStateViewModel.Error) {
		(receiver as AccountsCreateViewModel).onRpcError(error)
	}
}
