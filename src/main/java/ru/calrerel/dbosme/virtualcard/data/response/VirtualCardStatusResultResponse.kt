/*
 * Gson models of a card status change result. The outer object unwraps the JSON field
 * "statusResult" into result, and the inner object exposes the change id with the new card and
 * processing statuses as plain strings.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardStatusResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardStatusResultObject

/**
 * Also extends BusinessModel, so it can be used wherever that base type is expected.
 */
data class VirtualCardStatusResultResponse(
    @SerializedName("statusResult")
    override val result: VirtualCardStatusResultObjectResponse
) : BusinessModel(), VirtualCardStatusResult

data class VirtualCardStatusResultObjectResponse(
    @SerializedName("statusChangeId")
    override val statusChangeId: String,
    @SerializedName("newCardStatus")
    override val newCardStatus: String,
    @SerializedName("processingStatus")
    override val processingStatus: String
) : VirtualCardStatusResultObject
