/*
 * Serves the currency exchange history as the response of the list method on the supplied
 * CurrencyExchangeMocks.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.currencyexchange.data.model.HistoryResponse

internal suspend fun MainApiMocks.fetchHistory(
    mocks: CurrencyExchangeMocks
): HistoryResponse {
    return mocks.list()
}
