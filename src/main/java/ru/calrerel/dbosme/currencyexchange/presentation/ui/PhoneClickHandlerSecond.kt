/*
 * Each call builds an OnPhoneClicked interaction from the given phone number and hands it to
 * onInteract, returning that call's result.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel

internal class PhoneClickHandlerSecond(val onInteract: (CurrencyExchangeViewModel.Interaction) -> Unit) :
    (String) -> Unit {
    override fun invoke(phoneNumber: String) =
        onInteract(CurrencyExchangeViewModel.Interaction.OnPhoneClicked(phoneNumber))
}
