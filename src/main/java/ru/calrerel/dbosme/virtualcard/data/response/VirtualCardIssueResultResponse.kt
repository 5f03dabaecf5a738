/*
 * Holds the outer reply of the issue call. The JSON key issueResult fills the property named
 * result, so renaming the property must keep the annotation.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardIssueResult

data class VirtualCardIssueResultResponse(
    @SerializedName("issueResult")
    override val result: VirtualCardIssueResultObjectResponse
) : BusinessModel(), VirtualCardIssueResult
