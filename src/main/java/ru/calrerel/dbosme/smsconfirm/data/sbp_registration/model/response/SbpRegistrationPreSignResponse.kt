/*
 * Wraps the pre-sign payload under the "preSignRequest" JSON key. The repository's preSign returns
 * only the inner object and discards this wrapper.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationPreSignResult

/**
 * Extends BusinessModel and also implements the domain pre-sign result, with the nested property
 * overriding the interface member.
 */
class SbpRegistrationPreSignResponse(
    @SerializedName("preSignRequest") override val preSignRequest: SbpRegistrationPreSignRequestResponse
) : BusinessModel(), SbpRegistrationPreSignResult
