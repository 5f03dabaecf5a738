/*
 * Supplies the currency list for VED products by forwarding to
 * IVedProductRepository.getCurrencyList, with no filtering, ordering or caching of its own.
 */
package ru.calrerel.dbosme.products.domain

import ru.calrerel.dbosme.products.api.domain.IVedProductInteractor
import ru.calrerel.dbosme.products.api.domain.IVedProductRepository
import ru.calrerel.dbosme.products.api.domain.model.Currency

class VedProductInteractor(
    private val vedRepository: IVedProductRepository
) : IVedProductInteractor {

    override suspend fun getVedCurrencyList(): List<Currency> =
        vedRepository.getCurrencyList()
}
