/*
 * Holds the identifier of a signed issue, where the JSON key id fills the property issueId.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardSignResult

class VirtualCardSignResultResponse(
    @SerializedName("id")
    override val issueId: String
) : VirtualCardSignResult
