/*
 * Holds the issueId and processingStatus of an issue request, read by Gson. processingStatus stays
 * a raw string and is not mapped to fixed values here.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardIssueResultObject

data class VirtualCardIssueResultObjectResponse(
    @SerializedName("issueId")
    override val issueId: String,
    @SerializedName("processingStatus")
    override val processingStatus: String
) : BusinessModel(), VirtualCardIssueResultObject
