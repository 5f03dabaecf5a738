/*
 * Gson-mapped notification-history entry that implements the NotificationHistoryElement interface
 * directly, so it can be used as a domain element; deepLink is the only nullable-typed property.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElement

class NotificationHistoryElementApiModel(
    @SerializedName("title")
    override val title: String,
    @SerializedName("text")
    override val text: String,
    @SerializedName("requestId")
    override val requestId: String,
    @SerializedName("status")
    override val status: String,
    @SerializedName("date")
    override val date: String,
    @SerializedName("deepLink")
    override val deepLink: String?
) : NotificationHistoryElement
