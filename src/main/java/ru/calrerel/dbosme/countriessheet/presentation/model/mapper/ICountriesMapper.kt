/*
 * Fixes the generic catalog mapper to domain Country in and presentation Country out.
 */
package ru.calrerel.dbosme.countriessheet.presentation.model.mapper

import ru.calrerel.dbosme.countriessheet.api.domain.model.Country
import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper

interface ICountriesMapper :
        ICatalogTypesMapper<Country, ru.calrerel.dbosme.countriessheet.presentation.model.Country>
