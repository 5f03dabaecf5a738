/*
 * Ignores every CurrencyExchangeViewModel.Interaction passed to it, giving a handler that
 * dispatches nothing and always returns Unit.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel

object CurrencyExchangeMainScreenPreviewInteraction : (CurrencyExchangeViewModel.Interaction) -> Unit {
    override fun invoke(interaction: CurrencyExchangeViewModel.Interaction) = Unit
}
