/*
 * Gson model of a cancellation order result, deriving two status flags from processingStatus.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelResult

class PaymentCancelOrderResultResponse(
    @SerializedName("id") override val id: String,
    @SerializedName("processingStatus") override val processingStatus: String,
    @SerializedName("information") override val information: String
) : PaymentCancelResult {

    /**
     * Both comparisons ignore case, so "ERROR" or "Finished" match. Any other status, such as
     * "processing", leaves both flags false.
     */
    override val isError: Boolean
        get() = processingStatus.lowercase() == "error"

    override val isFinished: Boolean
        get() = processingStatus.lowercase() == "finished"
}
