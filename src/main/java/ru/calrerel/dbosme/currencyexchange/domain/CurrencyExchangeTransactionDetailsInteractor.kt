/*
 * Domain interactor for a single exchange transaction that forwards info lookups and print-export
 * requests to the repository it holds, returning the repository's results unchanged.
 */
package ru.calrerel.dbosme.currencyexchange.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeTransactionDetailsInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeTransactionDetailsRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ExportResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Info
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OrderPrintRequest

internal class CurrencyExchangeTransactionDetailsInteractor(
    val repository: ICurrencyExchangeTransactionDetailsRepository
): ICurrencyExchangeTransactionDetailsInteractor {
    /**
     * Here orgId is a String, while the result lookup in the exchange interactor takes a Long.
     */
    override suspend fun fetchInfo(orgId: String, applId: String, applNum : String): Info = repository.fetchInfo(orgId, applId, applNum)

    override suspend fun orderPrint(orderPrintRequest: OrderPrintRequest): ExportResult = repository.orderPrint(orderPrintRequest)
}
