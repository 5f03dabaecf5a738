/*
 * Declares the data-source call for conversion history, which CurrencyExchangeHistoryRepository
 * implements on top of CurrencyExchangeHistoryApi.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.model.History
import ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest

interface ICurrencyExchangeHistoryRepository {
    suspend fun fetchHistory(request: HistoryRequest): History
}
