/*
 * Declares one suspend call that returns a list of currency entries.
 */
package ru.calrerel.dbosme.products.api.domain

import ru.calrerel.dbosme.products.api.domain.model.Currency

interface IVedProductRepository {

    suspend fun getCurrencyList(): List<Currency>

}
