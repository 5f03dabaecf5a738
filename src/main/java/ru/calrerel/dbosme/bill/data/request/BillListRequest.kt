/*
 * Request body for listing one organization's bills, with optional paging fields.
 */
package ru.calrerel.dbosme.bill.data.request

import com.google.gson.annotations.SerializedName

/**
 * The null defaults for page, limit and lastDoc are left out of the JSON by a Gson instance that
 * does not serialize nulls.
 */
class BillListRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("lastDoc")
    val lastDoc: String? = null,
)
