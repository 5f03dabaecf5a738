/*
 * Ties the generic CatalogViewModel to countries by giving it the fetch use case as its catalog
 * source and the mapper from domain to presentation countries, with no added behaviour.
 */
package ru.calrerel.dbosme.countriessheet.presentation

import ru.calrerel.dbosme.countriessheet.api.domain.IFetchCountriesUseCase
import ru.calrerel.dbosme.countriessheet.api.domain.model.Country
import ru.calrerel.dbosme.countriessheet.presentation.model.mapper.ICountriesMapper
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

class CountriesSheetViewModel(
    fetchCountries: IFetchCountriesUseCase,
    mapper: ICountriesMapper
) : CatalogViewModel<Country, ru.calrerel.dbosme.countriessheet.presentation.model.Country>(
    fetchCatalog = fetchCountries,
    mapper = mapper
)
