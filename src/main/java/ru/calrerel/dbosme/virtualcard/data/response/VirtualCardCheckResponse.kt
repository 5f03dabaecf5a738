/*
 * Holds the top-level reply of the issue check. Gson reads its nested issueCheckResult object into
 * an IssueCheckResultResponse, which callers reach through VirtualCardCheck.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheck

class VirtualCardCheckResponse(
    @SerializedName("issueCheckResult")
    override val issueCheckResult: IssueCheckResultResponse
) : BusinessModel(), VirtualCardCheck
