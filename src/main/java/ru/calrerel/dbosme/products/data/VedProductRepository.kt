/*
 * Fetches the currency list through VedProductApi and returns only its currList, passing a fixed
 * client system identifier with every request.
 */
package ru.calrerel.dbosme.products.data

import ru.calrerel.dbosme.products.api.data.VedProductApi
import ru.calrerel.dbosme.products.api.domain.IVedProductRepository
import ru.calrerel.dbosme.products.api.domain.model.Currency

class VedProductRepository(
    private val api: VedProductApi,
) : IVedProductRepository {

    override suspend fun getCurrencyList(): List<Currency> {
        return api.getVedCurrencyList(clientSystemId = "mtsback").currList
    }
}
