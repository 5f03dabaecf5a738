/*
 * Wraps a phone number string in an OnPhoneClicked interaction and passes it to onInteract,
 * forwarding the string as given without checks.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel

internal class PhoneClickHandler(val onInteract: (CurrencyExchangeViewModel.Interaction) -> Unit) :
    (String) -> Unit {
    override fun invoke(phoneNumber: String) =
        onInteract(CurrencyExchangeViewModel.Interaction.OnPhoneClicked(phoneNumber))
}
