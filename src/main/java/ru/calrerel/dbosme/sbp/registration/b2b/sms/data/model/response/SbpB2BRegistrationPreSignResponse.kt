/*
 * Top-level presign response, in which Gson reads the preSignRequest object into
 * SbpB2BRegistrationPreSignRequestResponse. The class extends BusinessModel and exposes that
 * object as the domain SbpB2BRegistrationPreSignResult.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.model.SbpB2BRegistrationPreSignResult

class SbpB2BRegistrationPreSignResponse(
    @SerializedName("preSignRequest")
    override val preSignRequest: SbpB2BRegistrationPreSignRequestResponse,
) : BusinessModel(), SbpB2BRegistrationPreSignResult
