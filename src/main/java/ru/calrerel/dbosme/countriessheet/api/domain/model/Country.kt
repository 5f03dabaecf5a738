/*
 * Domain country model that exposes alpha3Code, name and nameEng as read-only strings.
 */
package ru.calrerel.dbosme.countriessheet.api.domain.model

interface Country {
    val alpha3Code: String
    val name: String
    val nameEng: String
}
