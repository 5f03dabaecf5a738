/*
 * History query request for one orgId: statuses are raw status strings, while filter, page, limit
 * and lastDoc may be null.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

data class HistoryRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("filter")
    val filter: Filter?,
    @SerializedName("statuses")
    val statuses: List<String>,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("limit")
    val limit: Int?,
    @SerializedName("lastDoc")
    val lastDoc: String?
)
