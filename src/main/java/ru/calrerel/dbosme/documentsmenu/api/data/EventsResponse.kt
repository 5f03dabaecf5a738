/*
 * Top-level count response, with the per-status counts nested under "events".
 */
package ru.calrerel.dbosme.documentsmenu.api.data

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class EventsResponse(@field:SerializedName("events")
                     val eventCountResponse: EventCountResponse): BusinessModel()
