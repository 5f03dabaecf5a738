/*
 * Gson model of the sign result, holding only the returned id.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response

import com.google.gson.annotations.SerializedName

class PaymentCancelSignResultResponse(
    @SerializedName("id") val id: String
)
