package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * Push status model for changing status.
 *
 * @param status статус push уведомления
 */
data class MtsPushStatus(
    @SerializedName("status")
    val status: String
)
