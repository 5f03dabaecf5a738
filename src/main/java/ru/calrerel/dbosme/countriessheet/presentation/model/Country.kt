/*
 * Presentation-layer country that copies the domain Country contract as an immutable data class.
 */
package ru.calrerel.dbosme.countriessheet.presentation.model

data class Country(
        override val alpha3Code: String,
        override val name: String,
        override val nameEng: String
): ru.calrerel.dbosme.countriessheet.api.domain.model.Country
