/*
 * Callback contract for a country chosen for a given field id, and for dismissal of the sheet.
 */
package ru.calrerel.dbosme.countriessheet.api.domain

import ru.calrerel.dbosme.countriessheet.api.domain.model.Country

interface OnCountrySelectedListener {
    fun onCountrySelected(country: Country, fieldId: String)
    fun onBottomSheetDismiss()
}
