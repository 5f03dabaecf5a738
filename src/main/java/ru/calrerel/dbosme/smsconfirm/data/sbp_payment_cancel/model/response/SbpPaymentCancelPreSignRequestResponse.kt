/*
 * Inner presign object that Gson reads from the preSignRequest key. It exposes otpId and phone
 * through the domain SbpPaymentCancelPreSignRequestResult interface.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignRequestResult

class SbpPaymentCancelPreSignRequestResponse(
    @SerializedName("otpId") override val otpId: String,
    @SerializedName("phone") override val phone: String,
) : SbpPaymentCancelPreSignRequestResult
