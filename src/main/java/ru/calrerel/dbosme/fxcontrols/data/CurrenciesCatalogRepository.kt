/*
 * Serves the currency repository contract by calling CurrenciesCatalogAPI with its default client
 * system id and returning only the currencies list from the response.
 */
package ru.calrerel.dbosme.fxcontrols.data

import ru.calrerel.dbosme.fxcontrols.api.domain.ICurrenciesCatalogRepository

internal class CurrenciesCatalogRepository(
    val api: CurrenciesCatalogAPI
) : ICurrenciesCatalogRepository {

    override suspend fun fetchCurrencies(): List<String> =
        api.fetchContractCurrencies()
            .currencies

}
