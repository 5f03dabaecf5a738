/*
 * Suspending fetch of the currency list, extended by both the main screen and account creation
 * interactors.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.Currency

interface IFetchVedCurrenciesUseCase {
    suspend fun fetchVedCurrencies(): List<Currency>
}
