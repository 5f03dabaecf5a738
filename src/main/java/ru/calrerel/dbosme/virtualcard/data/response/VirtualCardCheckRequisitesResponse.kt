/*
 * Wraps the single checkId from a requisites check and is typed both as a BusinessModel and as
 * VirtualCardCheckRequisites. Because it is a plain class, two instances compare by identity.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheckRequisites

class VirtualCardCheckRequisitesResponse(
    @SerializedName("checkId")
    override val checkId: String
) : BusinessModel(), VirtualCardCheckRequisites
