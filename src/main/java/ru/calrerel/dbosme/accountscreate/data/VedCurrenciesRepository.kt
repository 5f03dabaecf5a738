/*
 * Builds the currency list for the domain: a ruble entry made locally, with its name from string
 * resources and its codes from CurrencyCode.RUBLE, ahead of the currencies fetched from the API.
 */
package ru.calrerel.dbosme.accountscreate.data

import ru.calrerel.dbosme.accountscreate.R
import ru.calrerel.dbosme.accountscreate.api.domain.IVedCurrenciesRepository
import ru.calrerel.dbosme.accountscreate.api.domain.model.Currency
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.ResourceProvider

class VedCurrenciesRepository(
    private val api: VedCurrenciesApi,
    private val resourceProvider: ResourceProvider
) : IVedCurrenciesRepository {

    override suspend fun fetchVedCurrencies(): List<Currency> {
        val ruble = CurrencyCode.RUBLE
        val rubleCurr = listOf(
            ru.calrerel.dbosme.accountscreate.data.model.Currency(
                name = resourceProvider.getString(R.string.accounts_create_russian_ruble),
                shortName = ruble.shortName,
                code = ruble.code
            )
        )
        val others = api.fetchVedCurrencies().currList
        // The ruble always comes first; plus only concatenates, so a ruble also returned by the
        // API appears again after it.
        return rubleCurr + others
    }
}
