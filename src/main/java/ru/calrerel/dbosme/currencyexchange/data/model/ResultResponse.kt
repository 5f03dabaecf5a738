/*
 * Gson-mapped response wrapping a single applResult object, extending BusinessModel like the other
 * responses here.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class ResultResponse(
    @SerializedName("applResult")
    val applResult: ApplResultResponse
) : BusinessModel()
