/*
 * Request body for receiver search: query text, a result count that defaults to 10, and extra
 * query parameters that default to an empty list.
 */
package ru.calrerel.dbosme.select.api.data.model.request

import com.google.gson.annotations.SerializedName

data class FindReceiverRequest(
    @SerializedName("query")
    val query: String,
    @SerializedName("count")
    val count: Int? = 10,
    @SerializedName("queryParams")
    val queryParams: List<String>? = emptyList()
)
