/*
 * Gson model for a status list response that extends BusinessModel and implements
 * IStatusListResponse.
 */
package ru.calrerel.dbosme.notifications.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusListResponse

/**
 * Wraps the StatusList from "statusList" with countNotifications; lastPageAr and countAr are read
 * unchanged from their keys.
 */
class StatusListResponse(
    @SerializedName("statusList")
    override val statuses: StatusList,
    @SerializedName("countNotifications")
    override val countNotifications: Int,
    @SerializedName("lastPageAr")
    override val lastPageAr: Boolean,
    @SerializedName("countAr")
    override val countAr: Int
) : BusinessModel(), IStatusListResponse
