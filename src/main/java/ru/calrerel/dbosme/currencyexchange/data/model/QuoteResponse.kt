/*
 * Gson-mapped quote response implementing the domain Quote; the JSON key isOfflineAvailable is
 * read into isLimitOrderForcingAvailable.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote

data class QuoteResponse(
    @SerializedName("applId")
    override val applId: String,
    @SerializedName("message")
    override val message: String,
    @SerializedName("isOfflineAvailable")
    override val isLimitOrderForcingAvailable: Boolean?,
    @SerializedName("result")
    val result: QuoteResultResponse?
) : BusinessModel(), Quote {
    /**
     * Exposes the nested result as the domain info, so info is null whenever the response carries
     * no result.
     */
    override val info: Quote.Info?
        get() = result
}
