/*
 * Top-level presign response. Its field is typed as the concrete
 * SbpPaymentCancelPreSignRequestResponse, so Gson can instantiate it, while callers see only the
 * domain SbpPaymentCancelPreSignResult view.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignResult

class SbpPaymentCancelPreSignResponse(
    @SerializedName("preSignRequest") override val preSignRequest: SbpPaymentCancelPreSignRequestResponse,
) : BusinessModel(), SbpPaymentCancelPreSignResult
