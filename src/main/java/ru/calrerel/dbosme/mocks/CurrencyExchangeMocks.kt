/*
 * Returns canned currency-exchange responses by parsing JSON constants with Gson, one constant per
 * endpoint: availability, info, history list, order print, quote, result and submit. No method
 * takes input, and each call builds a new object, so the flow always sees the same quote and
 * result.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.currencyexchange.data.model.HistoryResponse
import ru.calrerel.dbosme.currencyexchange.data.model.InfoResponse
import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintResponse
import ru.calrerel.dbosme.currencyexchange.data.model.QuoteResponse
import ru.calrerel.dbosme.currencyexchange.data.model.ResultResponse
import ru.calrerel.dbosme.mocks.model.checkAvailabilityResponse
import ru.calrerel.dbosme.mocks.model.infoResponse
import ru.calrerel.dbosme.mocks.model.listResponse
import ru.calrerel.dbosme.mocks.model.orderPrintResponse
import ru.calrerel.dbosme.mocks.model.quoteResponse
import ru.calrerel.dbosme.mocks.model.resultResponse
import ru.calrerel.dbosme.mocks.model.submitResponse

internal object CurrencyExchangeMocks {
    /**
     * Availability and submit share the generic BusinessModel type but parse different constants,
     * so their contents differ.
     */
    fun checkAvailability(): BusinessModel {
        return Gson().fromJson(checkAvailabilityResponse, BusinessModel::class.java)
    }

    fun info(): InfoResponse {
        return Gson().fromJson(infoResponse, InfoResponse::class.java)
    }

    fun list(): HistoryResponse {
        return Gson().fromJson(listResponse, HistoryResponse::class.java)
    }

    fun orderPrint(): OrderPrintResponse {
        return Gson().fromJson(orderPrintResponse, OrderPrintResponse::class.java)
    }

    /**
     * Takes no request, so the quote never depends on the amount or currency pair the caller
     * chose.
     */
    fun requestQuote(): QuoteResponse {
        return Gson().fromJson(quoteResponse, QuoteResponse::class.java)
    }

    fun result(): ResultResponse {
        return Gson().fromJson(resultResponse, ResultResponse::class.java)
    }

    fun submit(): BusinessModel {
        return Gson().fromJson(submitResponse, BusinessModel::class.java)
    }
}
