/*
 * Holds one page of messages parsed from JSON under the SerializedName keys, with unread and total
 * counts, a last-page flag and the last message id.
 */
package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class MessagesResponse(
    @SerializedName("messageList") val messageList: List<Message>,
    @SerializedName("unreadCount") val unreadCount: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("lastPage") val lastPage: Boolean,
    @SerializedName("lastMessageId") val lastMessageId: String,
    @SerializedName("page") val page: Int
) : BusinessModel()
