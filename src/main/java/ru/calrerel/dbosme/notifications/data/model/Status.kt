/*
 * Maps one request status from JSON to IStatus with Gson, storing colours and the update date as
 * raw strings.
 */
package ru.calrerel.dbosme.notifications.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.notifications.api.domain.model.IStatus

/**
 * Some JSON keys differ from property names: statusFront fills status and statusColor fills
 * backgroundColor.
 */
class Status(
    @SerializedName("requestId")
    override val requestId: String,
    @SerializedName("statusFront")
    override val status: String,
    @SerializedName("statusColor")
    override val backgroundColor: String,
    @SerializedName("statusTextColor")
    override val textColor: String,
    @SerializedName("title")
    override val title: String,
    @SerializedName("updateDate")
    override val updateDate: String,
    @SerializedName("notifications")
    override val notifications: Boolean
) : IStatus
