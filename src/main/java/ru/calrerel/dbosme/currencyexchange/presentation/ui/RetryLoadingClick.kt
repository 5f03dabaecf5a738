/*
 * Each call sends the OnRetryLoading interaction to onInteract, adapting a no-argument click to
 * the interaction callback.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel

internal class RetryLoadingClick(val onInteract: (CurrencyExchangeViewModel.Interaction) -> Unit) :
    () -> Unit {
    override fun invoke() =
        onInteract(CurrencyExchangeViewModel.Interaction.OnRetryLoading)
}
