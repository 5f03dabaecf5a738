/*
 * Wraps the history response's content array as a list of NotificationHistoryElementApiModel,
 * extending BusinessModel.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class NotificationHistoryResponse(
    @SerializedName("content")
    val content: List<NotificationHistoryElementApiModel>
) : BusinessModel()
