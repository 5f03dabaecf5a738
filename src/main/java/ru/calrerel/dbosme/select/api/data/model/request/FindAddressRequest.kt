/*
 * Request body for address search: organization id, query text and a result count that defaults to
 * 5.
 */
package ru.calrerel.dbosme.select.api.data.model.request

import com.google.gson.annotations.SerializedName

class FindAddressRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("query")
    val query: String,
    @SerializedName("count")
    val count: Int? = 5
)
