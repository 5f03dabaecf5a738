/*
 * Declares the data-source calls behind the transaction details screen, with the same fetchInfo
 * and orderPrint signatures as its interactor counterpart.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ExportResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Info
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OrderPrintRequest

interface ICurrencyExchangeTransactionDetailsRepository {
    suspend fun fetchInfo(orgId: String, applId: String, applNum: String): Info
    suspend fun orderPrint(orderPrintRequest: OrderPrintRequest): ExportResult
}
