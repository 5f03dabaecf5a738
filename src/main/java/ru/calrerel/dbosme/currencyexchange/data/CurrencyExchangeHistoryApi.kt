/*
 * Describes the Retrofit endpoint that posts a HistoryRequest to the conversion list path and
 * returns one HistoryResponse page. The clientSystemId segment defaults to "sme".
 */
package ru.calrerel.dbosme.currencyexchange.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.currencyexchange.data.model.HistoryRequest
import ru.calrerel.dbosme.currencyexchange.data.model.HistoryResponse

interface CurrencyExchangeHistoryApi {
    @POST("/entity-ved/conversion/1.0/{clientSystemId}/list")
    suspend fun fetchHistory(
        @Path("clientSystemId") clientSystemId: String = "sme",
        @Body request: HistoryRequest
    ): HistoryResponse
}
