/*
 * Implements the history repository by converting the domain request to its data form with toData
 * and calling CurrencyExchangeHistoryApi.
 */
package ru.calrerel.dbosme.currencyexchange.data

import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeHistoryRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.History
import ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest
import ru.calrerel.dbosme.currencyexchange.data.model.toData

class CurrencyExchangeHistoryRepository(
    private val api: CurrencyExchangeHistoryApi
) : ICurrencyExchangeHistoryRepository {
    /**
     * The HistoryResponse is returned as History without mapping, so it must itself implement
     * History.
     */
    override suspend fun fetchHistory(request: HistoryRequest): History {
        return api.fetchHistory(request = request.toData())
    }
}
