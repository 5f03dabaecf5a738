/*
 * Name-value pair that Gson reads from the JSON keys paramName and paramValue and exposes through
 * the Parameter interface.
 */
package ru.calrerel.dbosme.featuretoggles.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.featuretoggles.api.data.Parameter

class ParameterResponse(
    @SerializedName("paramName") override val paramName: String,
    @SerializedName("paramValue") override val paramValue: String
) : Parameter
