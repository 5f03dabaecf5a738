/*
 * Gson-mapped Registration implementation that nests the NonResident read from the "nonResident"
 * JSON object.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName

data class Registration(
    @SerializedName("nonResident") override val nonResident: NonResident,
) : ru.calrerel.dbosme.fxcontrols.api.domain.model.Registration
