/*
 * Gson model of an application result that maps the raw status string onto the domain
 * OperationStatus.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplResult
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus

data class ApplResultResponse(
    @SerializedName("applId")
    override val applId: String,

    @SerializedName("applStatus")
    val applStatus: String
) : ApplResult {

    /**
     * Recomputed on each read by a linear scan of the enum; a status with no matching value falls
     * back to WAITING.
     */
    override val operationStatus: OperationStatus
        get() = kotlin.run {
            for (value in OperationStatus.values()) {
                if (value.value == applStatus) {
                    return@run value
                }
            }

            OperationStatus.WAITING
        }
}
