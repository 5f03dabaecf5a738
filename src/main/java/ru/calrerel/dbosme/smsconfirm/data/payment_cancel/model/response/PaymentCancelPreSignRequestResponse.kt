/*
 * Gson model of the presignrequest part of a cancellation presign reply. It holds otpId and phone
 * but no crc.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignRequestResult

class PaymentCancelPreSignRequestResponse(
    @SerializedName("otpId") override val otpId: String,
    @SerializedName("phone") override val phone: String
) : PaymentCancelPreSignRequestResult
