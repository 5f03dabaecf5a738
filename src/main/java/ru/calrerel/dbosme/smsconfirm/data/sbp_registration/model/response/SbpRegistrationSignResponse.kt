/*
 * Response to the sign step, whose only content is the nested "signResult" object. The
 * repository's sign returns just its orderId.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class SbpRegistrationSignResponse(
    @SerializedName("signResult") val signResult: SbpRegistrationSignResultResponse
): BusinessModel()
