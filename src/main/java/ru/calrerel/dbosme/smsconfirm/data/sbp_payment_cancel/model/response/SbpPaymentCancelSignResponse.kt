/*
 * Top-level sign response. Unlike presign, it implements no domain interface, so callers read
 * signResult directly.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class SbpPaymentCancelSignResponse(
    @SerializedName("signResult") val signResult: SbpPaymentCancelSignResultResponse,
) : BusinessModel()
