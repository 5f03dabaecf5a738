/*
 * Data-layer contract for loading contract currency codes as plain strings.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain

interface ICurrenciesCatalogRepository {
    suspend fun fetchCurrencies(): List<String>
}
