/*
 * Contract for opening the countries sheet with an initial search text already entered.
 */
package ru.calrerel.dbosme.countriessheet.api.domain

interface ICountriesSheetLauncher {
    fun open(searchText: String)
}
