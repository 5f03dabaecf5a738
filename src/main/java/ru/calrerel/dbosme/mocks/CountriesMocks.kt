/*
 * Serves a fixed country list parsed from a JSON constant, optionally narrowed by a search string.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.countriessheet.data.model.Country
import ru.calrerel.dbosme.countriessheet.data.model.FetchCountriesResponse
import ru.calrerel.dbosme.mocks.model.fetchCountriesResponse

internal object CountriesMocks {
    fun fetchCountries(searchString: String): FetchCountriesResponse {
        val response = Gson().fromJson(fetchCountriesResponse, FetchCountriesResponse::class.java)
        // An empty search returns the full list. Otherwise a country is kept when its name,
        // nameEng or alpha3Code contains the search text, ignoring case, so "ru" matches an
        // alpha3Code of RUS.
        return if (searchString.isEmpty()) {
            response
        } else {
            FetchCountriesResponse(
                countries = response.countries
                    .filter { it: Country ->
                        it.name.contains(searchString, ignoreCase = true)
                                || it.nameEng.contains(searchString, ignoreCase = true)
                                || it.alpha3Code.contains(searchString, ignoreCase = true)
                    }
            )
        }
    }
}
