/*
 * Builds a load step that checks exchange availability, then loads accounts; a throwing check
 * skips loadAccounts.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope

internal fun CurrencyExchangeViewModel.loadDataSteps(): suspend CoroutineScope.() -> Unit = {
    interactor.checkCurrencyExchangeAvailability()
    loadAccounts()
}
