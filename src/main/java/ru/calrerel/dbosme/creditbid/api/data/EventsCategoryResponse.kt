/*
 * A page of events, read by Gson from the "events" array into list.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class EventsCategoryResponse(
    @SerializedName("events")
    val list: List<EventCategoryResponse>
) : BusinessModel()
