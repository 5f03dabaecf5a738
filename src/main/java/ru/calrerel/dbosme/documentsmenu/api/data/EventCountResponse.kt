/*
 * Gson model of per-status document counts, where the numeric JSON keys "1" to "4" map to draft,
 * in-progress, rejected and imported statuses. A key missing from the response leaves its property
 * null, and the view model then shows that status as 0.
 */
package ru.calrerel.dbosme.documentsmenu.api.data

import com.google.gson.annotations.SerializedName

class EventCountResponse(@field:SerializedName("1")
                         val draft: EventResponse? = null,
                         @field:SerializedName("2")
                         val inProgress: EventResponse? = null,
                         @field:SerializedName("3")
                         val rejected: EventResponse? = null,
                         @field:SerializedName("4")
                         val imported: EventResponse? = null)
