/*
 * Adapts the Retrofit API to the domain repository interface: info lookups pick an endpoint
 * version through a feature toggle, and print requests are converted to the data model before
 * sending, with only the export result handed back to the caller.
 */
package ru.calrerel.dbosme.currencyexchange.data

import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeTransactionDetailsRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ExportResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Info
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OrderPrintRequest
import ru.calrerel.dbosme.currencyexchange.data.model.toData
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class CurrencyExchangeTransactionDetailsRepository(
    private val api: CurrencyExchangeTransactionDetailsApi,
    private val featureToggleManager: IFeatureToggleManager,
) : ICurrencyExchangeTransactionDetailsRepository {

    override suspend fun fetchInfo(orgId: String, applId: String, applNum: String): Info {
        // When the toggle is on, the 1.1 info endpoint is called, otherwise 1.0, with identical
        // arguments and response type.
        return if (featureToggleManager.isFeatureEnabled("android_curr_ex_limit_order_messages"))
            api.info11(orgId = orgId, applId = applId, applNum = applNum)
        else
            api.info(orgId = orgId, applId = applId, applNum = applNum)
    }

    override suspend fun orderPrint(orderPrintRequest: OrderPrintRequest): ExportResult {
        return api.orderPrint(request = orderPrintRequest.toData())
            .exportResult
    }
}
