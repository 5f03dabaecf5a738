/*
 * Top-level BusinessModel response whose single result key carries the organization data.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class SbpOrganizationResponse(

    @SerializedName("result")
    val result: SbpOrganizationResultResponse

) : BusinessModel()
