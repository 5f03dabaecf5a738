/*
 * Gson model for a save-status reply: document ID and status string, plus a hash that may be null.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

data class StatusSavePayRuDocResponse(
    @SerializedName("documentId")
    val documentId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("hash")
    val hash: String?
)
