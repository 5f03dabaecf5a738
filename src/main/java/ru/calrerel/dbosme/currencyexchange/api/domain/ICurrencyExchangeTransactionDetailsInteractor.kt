/*
 * Declares the domain calls for one conversion's details. fetchInfo loads an Info by orgId, applId
 * and applNum, and orderPrint turns an OrderPrintRequest into an ExportResult.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ExportResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Info
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OrderPrintRequest

interface ICurrencyExchangeTransactionDetailsInteractor {
    suspend fun fetchInfo(orgId: String, applId: String, applNum: String): Info
    suspend fun orderPrint(orderPrintRequest: OrderPrintRequest): ExportResult
}
