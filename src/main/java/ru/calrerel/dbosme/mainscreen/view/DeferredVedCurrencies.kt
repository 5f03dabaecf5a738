/*
 * Fetches the list of VED currencies from the accounts-create interactor.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.accountscreate.api.domain.model.Currency

internal suspend fun MainScreenViewModel.deferredVedCurrencies(): List<Currency> =
  accountsCreateMainScreenInteractor.fetchVedCurrencies()
