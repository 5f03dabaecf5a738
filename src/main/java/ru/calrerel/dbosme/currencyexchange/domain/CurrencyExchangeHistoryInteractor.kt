/*
 * Domain-layer history interactor that hands each history request straight to the injected
 * repository and returns its result unchanged, adding no logic of its own.
 */
package ru.calrerel.dbosme.currencyexchange.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeHistoryInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeHistoryRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.History
import ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest

internal class CurrencyExchangeHistoryInteractor(
    private val repository: ICurrencyExchangeHistoryRepository
) : ICurrencyExchangeHistoryInteractor {
    override suspend fun fetchHistory(request: HistoryRequest): History = repository.fetchHistory(request)
}
