/*
 * BusinessModel response that maps the JSON key "operationCodesList" onto the operationCodes
 * property as OperationCode items.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchOperationCodesResponse(
    @SerializedName("operationCodesList") val operationCodes: List<OperationCode>,
): BusinessModel()
