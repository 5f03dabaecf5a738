/*
 * Top-level cancellation sign reply, extending BusinessModel and wrapping the signResult object.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class PaymentCancelSignResponse(
    @SerializedName("signResult") val signResult: PaymentCancelSignResultResponse
) : BusinessModel()
