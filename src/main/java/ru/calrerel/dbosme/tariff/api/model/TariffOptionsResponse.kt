/*
 * Gson maps each JSON key to the same-named property; only fullOptionDesc is nullable, the other
 * three are declared non-null.
 */
package ru.calrerel.dbosme.tariff.api.model

import com.google.gson.annotations.SerializedName

data class TariffOptionsResponse(
    @SerializedName("optionPoint")
    val optionPoint: String,
    @SerializedName("optionName")
    val optionName: String,
    @SerializedName("shortOptionDesc")
    val shortOptionDesc: String,
    @SerializedName("fullOptionDesc")
    val fullOptionDesc: String?,
)
