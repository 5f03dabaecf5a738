/*
 * Domain contract that returns the countries matching a search text, suspending until they are
 * loaded.
 */
package ru.calrerel.dbosme.countriessheet.api.domain

import ru.calrerel.dbosme.countriessheet.api.domain.model.Country

interface ICountriesRepository {
    suspend fun fetchCountries(searchText: String) : List<Country>
}
