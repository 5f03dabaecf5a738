/*
 * Turns the view model's onFinishSelectingCurrencies into a bound (List<Currency>) -> Unit and
 * passes the chosen list on unchanged.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency

/**
 * The signature names java.util.List because Kotlin's List maps to that type on the JVM.
 */
private class FinishSelectingCurrenciesReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onFinishSelectingCurrencies",
    "onFinishSelectingCurrencies(Ljava/util/List;)V",
    0
), (List<Currency>) -> Unit {

	override fun invoke(currencies: List<Currency>) {
		(receiver as AccountsCreateViewModel).onFinishSelectingCurrencies(currencies)
	}
}
