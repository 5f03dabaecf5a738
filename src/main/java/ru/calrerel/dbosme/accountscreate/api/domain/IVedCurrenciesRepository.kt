/*
 * Data-source contract that loads the currency list without any parameters.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.Currency

interface IVedCurrenciesRepository {
    suspend fun fetchVedCurrencies(): List<Currency>
}
