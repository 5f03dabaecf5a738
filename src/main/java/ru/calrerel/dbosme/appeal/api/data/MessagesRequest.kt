/*
 * Gson request body for querying messages, where only orgId and isDialog are required.
 */
package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName

/**
 * Filters left at null are dropped from the JSON unless the Gson instance enables serializeNulls.
 */
data class MessagesRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("messageType") val messageType: String? = null,
    @SerializedName("isDialog") val isDialog: Boolean,
    @SerializedName("unread") val unread: Boolean? = null,
    @SerializedName("dialogId") val dialogId: String? = null,
    @SerializedName("messageId") val messageId: String? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("lastMessageId") val lastMessageId: String? = null,
    @SerializedName("page") val page: Int? = null
)
