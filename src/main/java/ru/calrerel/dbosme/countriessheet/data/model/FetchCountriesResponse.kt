/*
 * Gson response wrapper whose countryList JSON array becomes the countries list that the
 * repository returns.
 */
package ru.calrerel.dbosme.countriessheet.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchCountriesResponse(
    @SerializedName("countryList")
    val countries: List<Country>
) : BusinessModel()
