/*
 * Declares the domain call that turns a HistoryRequest into one History page of currency
 * conversions.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.model.History
import ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest

interface ICurrencyExchangeHistoryInteractor {
    suspend fun fetchHistory(request: HistoryRequest): History
}
