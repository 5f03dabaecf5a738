/*
 * Gson model for the events count response, exposing its list through IEventsInfo.
 */
package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class EventsInfoResponse(
    @SerializedName("eventsCount")
    override val eventsCount: List<EventsCountResponse>
) : BusinessModel(), IEventsInfo
