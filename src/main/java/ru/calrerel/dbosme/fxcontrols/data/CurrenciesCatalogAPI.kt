/*
 * Retrofit description of the GET call that loads the contract currency catalog.
 */
package ru.calrerel.dbosme.fxcontrols.data

import retrofit2.http.GET
import retrofit2.http.Path

import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractCurrenciesResponse

interface CurrenciesCatalogAPI {

    /**
     * Callers usually omit clientSystemId, so CLIENT_SYSTEM_ID fills the path segment.
     */
    @GET("/entity-ved/fxcontrol/1.0/{clientSystemId}/contractcurrencies")
    suspend fun fetchContractCurrencies(
        @Path("clientSystemId") clientSystemId: String? = CLIENT_SYSTEM_ID,
    ): FetchContractCurrenciesResponse

}
