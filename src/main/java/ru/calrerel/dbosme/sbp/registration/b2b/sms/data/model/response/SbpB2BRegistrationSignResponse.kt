/*
 * Top-level sign response extending BusinessModel; the repository reads only signResult.orderId
 * from it and returns that string.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class SbpB2BRegistrationSignResponse(
    @SerializedName("signResult")
    val signResult: SbpB2BRegistrationSignResultResponse,
) : BusinessModel()
