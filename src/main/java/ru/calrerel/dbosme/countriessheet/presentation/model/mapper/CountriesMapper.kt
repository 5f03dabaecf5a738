/*
 * Converts domain countries into presentation Country instances through an extension function
 * exposed by the mapper interface.
 */
package ru.calrerel.dbosme.countriessheet.presentation.model.mapper

import ru.calrerel.dbosme.countriessheet.presentation.model.Country

class CountriesMapper : ICountriesMapper {
    /**
     * Copies the three fields one to one, with no trimming or validation.
     */
    override fun ru.calrerel.dbosme.countriessheet.api.domain.model.Country.toPresentation(): Country {
        return Country(
                alpha3Code = alpha3Code,
                name = name,
                nameEng = nameEng
        )
    }
}
