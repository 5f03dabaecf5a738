/*
 * Requests one page of a card's corporate transactions, wrapping a CorpFilterRequest under the
 * "filter" key.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

/**
 * limit defaults to 20 and organizationId is sent as "orgId".
 */
data class CorpTransactionsRequest(

    @SerializedName("orgId") val organizationId: String,
    @SerializedName("cardId") val cardId: String,
    @SerializedName("filter") val filter: CorpFilterRequest,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("limit") val limit: Int = 20,
    @SerializedName("lastTran") val lastTran: String? = null

)
