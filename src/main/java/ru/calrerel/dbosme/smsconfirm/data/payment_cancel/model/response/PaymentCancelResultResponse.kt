/*
 * Top-level reply of the result GET, wrapping the orderResult object. It extends BusinessModel.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class PaymentCancelResultResponse(
    @SerializedName("orderResult") val orderResult: PaymentCancelOrderResultResponse
) : BusinessModel()
