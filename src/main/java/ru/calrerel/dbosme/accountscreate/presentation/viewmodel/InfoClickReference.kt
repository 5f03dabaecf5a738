/*
 * Turns the view model's onInfoClick into a bound (Info) -> Unit and passes each clicked Info item
 * to it.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.calrerel.dbosme.accountscreate.presentation.model.Info

/**
 * The signature spells out Info's full JVM class name, so moving or renaming Info means updating
 * this string.
 */
private class InfoClickReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onInfoClick",
    "onInfoClick(Lru/calrerel/dbosme/accountscreate/presentation/model/Info;)V",
    0
), (Info) -> Unit {

	override fun invoke(info: Info) {
		(receiver as AccountsCreateViewModel).onInfoClick(info)
	}
}
