/*
 * Payment-list request body for one organization and merchant; filter and page default to null,
 * and limit defaults to 20.
 */
package ru.calrerel.dbosme.sbpqr.data.model.request

import com.google.gson.annotations.SerializedName

data class SbpPaymentListRequest(

    @SerializedName("orgId")
    val orgId: Long,

    @SerializedName("merchantId")
    val merchantId: String,

    @SerializedName("filter")
    val filter: SbpFilterRequest? = null,

    @SerializedName("page")
    val page: Int? = null,

    @SerializedName("limit")
    val limit: Int? = 20,
)
