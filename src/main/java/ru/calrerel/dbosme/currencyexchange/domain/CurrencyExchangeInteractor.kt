/*
 * Domain interactor for the exchange flow. Each of its four suspend operations forwards its
 * arguments to the injected repository and returns whatever the repository returns. Those
 * operations are the availability check, the quote request, the result lookup and the submission.
 * Any errors or null values therefore come from the repository.
 */
package ru.calrerel.dbosme.currencyexchange.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote
import ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest

internal class CurrencyExchangeInteractor(
    private val apiRepository: ICurrencyExchangeRepository
) : ICurrencyExchangeInteractor {
    override suspend fun checkCurrencyExchangeAvailability() {
        apiRepository.checkCurrencyExchangeAvailability()
    }

    override suspend fun requestQuote(request: QuoteRequest): Quote = apiRepository.requestQuote(request)

    override suspend fun result(orgId: Long, applId: String): ApplResult =  apiRepository.result(orgId, applId)

    /**
     * A null from the repository reaches callers as is.
     */
    override suspend fun submit(request: SubmitRequest): String? = apiRepository.submit(request)

}
