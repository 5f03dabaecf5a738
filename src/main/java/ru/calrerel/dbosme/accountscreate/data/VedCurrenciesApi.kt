/*
 * Declares the Retrofit GET call that lists currencies; the client system id fills the path and
 * defaults to ClientSystemId.MTSBACK.
 */
package ru.calrerel.dbosme.accountscreate.data

import retrofit2.http.GET
import retrofit2.http.Path
import ru.calrerel.dbosme.accountscreate.data.model.CurrenciesListResponse

interface VedCurrenciesApi {

    @GET("/entity-ved/currency/1.0/{clientSystemId}/list")
    suspend fun fetchVedCurrencies(
        @Path("clientSystemId") clientSystemId: String = ClientSystemId.MTSBACK
    ): CurrenciesListResponse
}
