package ru.calrerel.dbosme.products.api.data

import retrofit2.http.GET
import retrofit2.http.Path

import ru.calrerel.dbosme.products.api.data.model.CurrencyListResponse

/**
 * Unlike the other product calls, no orgId is sent; the currency list is requested by client id
 * only.
 */
interface VedProductApi {

    /**
     * Получение списка валют для продукта "ВЭД"
     * @param clientSystemId гуид ДБО
     */
    @GET("/entity-ved/currency/1.0/{clientSystemId}/list")
    suspend fun getVedCurrencyList(
        @Path("clientSystemId") clientSystemId: String
    ): CurrencyListResponse

}
