/*
 * Body for both list endpoints: orgId, statuses and limit must be given, page defaults to 0,
 * filter defaults to null, and lastDoc may be null.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.request

import com.google.gson.annotations.SerializedName

data class OneSListRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("filter") val filter: OneSListFilterRequest? = null,
    @SerializedName("statuses") val statuses: ArrayList<String>,
    @SerializedName("page") val page: Int = 0,
    /** Лимит */
    @SerializedName("limit") val limit: Int,
    @SerializedName("lastDoc") val lastDoc: String?
)
