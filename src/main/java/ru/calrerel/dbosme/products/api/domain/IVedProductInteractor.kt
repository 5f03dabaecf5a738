/*
 * Declares one suspend call returning the currencies offered for VED products.
 */
package ru.calrerel.dbosme.products.api.domain

import ru.calrerel.dbosme.products.api.domain.model.Currency

interface IVedProductInteractor {

    suspend fun getVedCurrencyList(): List<Currency>

}
