/*
 * Binds the generic catalog-fetching use case contract to the Country model type.
 */
package ru.calrerel.dbosme.countriessheet.api.domain

import ru.calrerel.dbosme.countriessheet.api.domain.model.Country
import ru.calrerel.dbosme.domain.IFetchCatalogUseCase

interface IFetchCountriesUseCase : IFetchCatalogUseCase<Country>
