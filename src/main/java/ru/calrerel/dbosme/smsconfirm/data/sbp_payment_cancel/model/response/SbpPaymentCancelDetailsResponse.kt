/*
 * Parses the details call's response and keeps only its state string, besides whatever
 * BusinessModel adds.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class SbpPaymentCancelDetailsResponse(
    @SerializedName("state") val state: String,
) : BusinessModel()
