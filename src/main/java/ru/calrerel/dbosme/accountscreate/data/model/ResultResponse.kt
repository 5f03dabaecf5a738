/*
 * Gson response wrapper that carries the applResult payload as a BusinessModel.
 */
package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class ResultResponse(
    @SerializedName("applResult") val applResult: ApplResult
) : BusinessModel()
