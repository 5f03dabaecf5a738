/*
 * Gson maps the OTP id and phone returned by the pre-sign step, and callers see the pair as a
 * VedProductPreSignRequestResult.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignRequestResult

class VedProductPreSignRequestResponse(@SerializedName("otpId") override val otpId: String,
                                                @SerializedName("phone") override val phone: String): VedProductPreSignRequestResult
