/*
 * Top-level cancellation presign reply, extending BusinessModel and exposing its all-lowercase
 * presignrequest key as the PaymentCancelPreSignResult domain type.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignResult

class PaymentCancelPreSignResponse(
    @SerializedName("presignrequest") override val presignrequest: PaymentCancelPreSignRequestResponse
) : PaymentCancelPreSignResult, BusinessModel()
