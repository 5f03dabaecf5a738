/*
 * Fetches currencies by passing the call straight to the repository.
 */
package ru.calrerel.dbosme.accountscreate.domain

import ru.calrerel.dbosme.accountscreate.api.domain.IFetchVedCurrenciesUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.IVedCurrenciesRepository

class FetchVedCurrenciesUseCase(private val repository: IVedCurrenciesRepository) : IFetchVedCurrenciesUseCase {
    override suspend fun fetchVedCurrencies() = repository.fetchVedCurrencies()
}
