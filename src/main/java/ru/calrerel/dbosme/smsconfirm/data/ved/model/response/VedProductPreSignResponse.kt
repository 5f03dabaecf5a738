/*
 * Outer pre-sign reply whose presignrequest field holds the OTP details; the repository's preSign
 * returns that nested object and drops the envelope.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignResult

class VedProductPreSignResponse(
        @SerializedName("presignrequest")
        override val presignrequest: VedProductPreSignRequestResponse
) : BusinessModel(), VedProductPreSignResult
