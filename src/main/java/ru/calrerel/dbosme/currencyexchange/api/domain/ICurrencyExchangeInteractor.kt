/*
 * Declares the domain operations for a currency conversion. They cover the availability check,
 * requesting a Quote, reading an ApplResult by orgId and applId, and submitting a SubmitRequest.
 * Their signatures match ICurrencyExchangeRepository method for method.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote
import ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest

interface ICurrencyExchangeInteractor {
    suspend fun checkCurrencyExchangeAvailability()

    suspend fun requestQuote(request: QuoteRequest): Quote

    suspend fun result(orgId: Long, applId: String): ApplResult

    suspend fun submit(request: SubmitRequest): String?
}
