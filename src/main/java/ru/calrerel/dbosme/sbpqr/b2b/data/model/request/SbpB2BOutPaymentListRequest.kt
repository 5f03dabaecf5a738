/*
 * Gson body for one history page request; the repository sets orgId, filter and page, leaving
 * limit at 20.
 */
package ru.calrerel.dbosme.sbpqr.b2b.data.model.request

import com.google.gson.annotations.SerializedName

data class SbpB2BOutPaymentListRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("filter")
    val filter: SbpB2BOutPaymentListFilterRequest? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("limit")
    val limit: Int? = 20
)
