/*
 * Gson object that keeps the raw processing status string and converts it to ProcessingStatus only
 * when the property is read.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentStatusResultObject
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

data class BalancePercentStatusResultObjectResponse(
    @SerializedName("percrkoChangeId")
    override val percrkoChangeId: String,
    @SerializedName("processingStatus")
    val processingStatusValue: String
) : BalancePercentStatusResultObject {

    /**
     * Each read scans ProcessingStatus.values() for the first entry whose value equals the raw
     * string, so an unknown or differently cased string throws IllegalArgumentException at access
     * time rather than during JSON parsing.
     */
    override val processingStatus: ProcessingStatus
        get() = ProcessingStatus.values().firstOrNull { it.value == processingStatusValue }
            ?: throw IllegalArgumentException(
                "Can not convert $processingStatusValue to ${ProcessingStatus::class.simpleName}"
            )
}
