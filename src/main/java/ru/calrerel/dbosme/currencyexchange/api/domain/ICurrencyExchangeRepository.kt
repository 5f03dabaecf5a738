/*
 * Declares the data-source operations for a currency conversion, which CurrencyExchangeRepository
 * implements. Each method is suspending, and the shown implementation picks endpoint versions by
 * feature toggles.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote
import ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest

interface ICurrencyExchangeRepository {
    suspend fun checkCurrencyExchangeAvailability()

    suspend fun requestQuote(request: QuoteRequest): Quote

    suspend fun result(orgId: Long, applId: String): ApplResult

    /**
     * Returns a message for the caller or null. The shown implementation returns null on the plain
     * submit path, and also when limit order messages are toggled off.
     */
    suspend fun submit(request: SubmitRequest): String?
}
