/*
 * Gson-mapped country record implementing the domain Country. The JSON field code fills
 * alpha3Code, while name and nameEng map by their own names.
 */
package ru.calrerel.dbosme.countriessheet.data.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code")
    override val alpha3Code: String,
    @SerializedName("name")
    override val name: String,
    @SerializedName("nameEng")
    override val nameEng: String
) : ru.calrerel.dbosme.countriessheet.api.domain.model.Country
