/*
 * Implements the conversion repository over CurrencyExchangeApi. Each domain request is converted
 * with toData before the call. Two feature toggles decide which endpoint versions are called:
 * "android_fx_force_limit_order" and "android_curr_ex_limit_order_messages". Responses are
 * returned as domain types directly, or through a single property.
 */
package ru.calrerel.dbosme.currencyexchange.data

import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote
import ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest
import ru.calrerel.dbosme.currencyexchange.data.model.toData
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class CurrencyExchangeRepository(
    private val api: CurrencyExchangeApi,
    private val featureToggleManager: IFeatureToggleManager
) : ICurrencyExchangeRepository {
    /**
     * The response is discarded. The caller learns about availability only by whether this call
     * returns or throws.
     */
    override suspend fun checkCurrencyExchangeAvailability() {
        api.checkCurrencyExchangeAvailability()
    }

    /**
     * With the force limit order toggle on, the 1.1 quote endpoint is called, and otherwise the
     * 1.0 one. Either QuoteResponse is returned as a Quote, so it must implement Quote.
     */
    override suspend fun requestQuote(request: QuoteRequest): Quote {
        return if (featureToggleManager.isFeatureEnabled("android_fx_force_limit_order")) {
            api.requestQuote11(request = request.toData())
        } else {
            api.requestQuote(request = request.toData())
        }
    }

    /**
     * Unwraps the applResult property of the response.
     */
    override suspend fun result(orgId: Long, applId: String): ApplResult {
        return api.result(orgId = orgId, applId = applId).applResult
    }

    /**
     * Branches are checked in order, and the first toggle wins. If both toggles are on, 1.2 is
     * called and its message is returned. If only force is on, 1.2 is called and null is returned.
     * If only messages is on, 1.1 is called and its message is returned. If both are off, 1.0 is
     * called and null is returned.
     */
    override suspend fun submit(request: SubmitRequest): String? {
        return when {
            featureToggleManager.isFeatureEnabled("android_fx_force_limit_order") -> {
                val response = api.submit12(request = request.toData())
                // the message is passed on only while limit order messages are enabled
                response.message
                    ?.takeIf { featureToggleManager.isFeatureEnabled("android_curr_ex_limit_order_messages") }
            }
            featureToggleManager.isFeatureEnabled("android_curr_ex_limit_order_messages") -> {
                api.submit11(request = request.toData()).message
            }
            else -> {
                // The BusinessModel from version 1.0 is dropped, so this path always yields null.
                api.submit(request = request.toData())
                null
            }
        }
    }
}
