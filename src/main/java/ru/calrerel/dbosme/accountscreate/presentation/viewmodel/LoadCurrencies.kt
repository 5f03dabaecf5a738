/*
 * Fetches currencies through the interactor and converts each one to the presentation model,
 * dropping any whose conversion yields null.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.toPresentation

internal suspend fun AccountsCreateViewModel.loadCurrencies(): List<Currency> = interactor.fetchVedCurrencies()
    .mapNotNull { it.toPresentation() }
