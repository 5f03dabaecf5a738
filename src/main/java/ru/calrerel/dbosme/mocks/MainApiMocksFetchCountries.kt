/*
 * Looks up countries by forwarding the search string unchanged to CountriesMocks.fetchCountries
 * and returning its response.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.countriessheet.data.model.FetchCountriesResponse

suspend fun MainApiMocks.fetchCountries(searchString: String): FetchCountriesResponse {
    return CountriesMocks.fetchCountries(searchString)
}
