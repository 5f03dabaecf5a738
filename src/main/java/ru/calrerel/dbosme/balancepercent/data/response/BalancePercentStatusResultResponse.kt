/*
 * Gson BusinessModel wrapper that exposes the percrkoResult JSON object as result through
 * BalancePercentStatusResult.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentStatusResult
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Reading result.processingStatus throws if the raw status string matches no ProcessingStatus
 * value.
 */
data class BalancePercentStatusResultResponse(
    @SerializedName("percrkoResult")
    override val result: BalancePercentStatusResultObjectResponse
) : BusinessModel(), BalancePercentStatusResult
