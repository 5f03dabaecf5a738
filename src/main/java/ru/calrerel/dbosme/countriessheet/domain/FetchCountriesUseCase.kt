/*
 * Answers a country search by handing the query text straight to the injected repository and
 * returning its list unchanged.
 */
package ru.calrerel.dbosme.countriessheet.domain

import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesRepository
import ru.calrerel.dbosme.countriessheet.api.domain.IFetchCountriesUseCase
import ru.calrerel.dbosme.countriessheet.api.domain.model.Country

internal class FetchCountriesUseCase(
    private val repository: ICountriesRepository
) : IFetchCountriesUseCase {

    /**
     * Only the search text is passed on to the repository.
     */
    override suspend fun invoke(search: String, limit: Int?): List<Country> {
        return repository.fetchCountries(search)
    }
}
