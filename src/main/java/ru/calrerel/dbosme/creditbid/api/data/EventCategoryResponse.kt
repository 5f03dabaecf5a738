/*
 * One event from the events endpoint. CreditBidEvents maps its type to a status and keeps eventId.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName

class EventCategoryResponse(
    @SerializedName("id")
    val eventId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("document")
    val document: EventDocumentResponse
)
