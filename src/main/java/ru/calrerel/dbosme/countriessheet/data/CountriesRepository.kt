/*
 * Repository implementation that hands country searches to the Retrofit countries API.
 */
package ru.calrerel.dbosme.countriessheet.data

import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesRepository
import ru.calrerel.dbosme.countriessheet.api.domain.model.Country

internal class CountriesRepository(
    private val api: CountriesApi
) : ICountriesRepository {

    /**
     * Passes only the search string, so the API's default client system id applies. Returns the
     * parsed list as it comes.
     */
    override suspend fun fetchCountries(searchText: String): List<Country> =
        api.fetchCountries(
            searchString = searchText
        ).countries
}
