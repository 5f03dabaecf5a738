/*
 * Gson-mapped implementation of the domain NonResident interface, keeping country and endDate as
 * raw JSON strings.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName

data class NonResident(
    @SerializedName("name") override val name: String,
    @SerializedName("country") override val country: String,
    @SerializedName("endDate") override val endDate: String,
) : ru.calrerel.dbosme.fxcontrols.api.domain.model.NonResident
