/*
 * Result of a status change: docId and the raw status string come from JSON, and the typed status
 * is derived from that string.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillStatusResult

class BillStatusResultResponse(
    @SerializedName("docId") override val docId: String,
    @SerializedName("status") val statusRaw: String
) : BillStatusResult {
    /**
     * Computed through BillStatus.fromValue on every access, so statusRaw remains the single
     * stored value.
     */
    override val status
        get() = BillStatus.fromValue(statusRaw)
}
