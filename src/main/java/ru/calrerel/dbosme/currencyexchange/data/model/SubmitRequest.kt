/*
 * Gson request body implementing the domain SubmitRequest; isLimitOrderForced is written under the
 * key isOfflineAvailable, the same key QuoteResponse reads its availability flag from.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest as ApiSubmitRequest

data class SubmitRequest(
    @SerializedName("orgId")
    override val orgId: Long,
    @SerializedName("applId")
    override val applId: String,
    @SerializedName("isOfflineAvailable")
    override val isLimitOrderForced: Boolean?
) : ApiSubmitRequest
