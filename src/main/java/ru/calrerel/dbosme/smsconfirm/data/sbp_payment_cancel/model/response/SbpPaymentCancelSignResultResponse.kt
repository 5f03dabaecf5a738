/*
 * Holds the refId returned by the sign call, and does not extend BusinessModel.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response

import com.google.gson.annotations.SerializedName

class SbpPaymentCancelSignResultResponse(
    @SerializedName("refId") val refId: String
)
