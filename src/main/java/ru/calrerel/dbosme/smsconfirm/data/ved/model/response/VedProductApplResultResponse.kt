/*
 * Gson maps the application-result JSON onto the domain VedProductResult, and completion is worked
 * out from the status string.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductResult

class VedProductApplResultResponse(
        @SerializedName("applid")
        override val applid: String,
        @SerializedName("processingStatus")
        override val processingStatus: String
) : VedProductResult {
    /**
     * The check ignores case, so "SENT" or "Sent" gives true and any other status, such as
     * "processing", gives false.
     */
    override val isFinished get() = processingStatus.lowercase() == "sent"
}
