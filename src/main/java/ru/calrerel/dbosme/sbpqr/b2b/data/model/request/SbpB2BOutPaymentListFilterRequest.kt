/*
 * Gson body for the history filter that also implements the domain SbpB2BFilter, so it can stand
 * in for one. All fields default to null, which Gson by default leaves out of the JSON.
 */
package ru.calrerel.dbosme.sbpqr.b2b.data.model.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BFilter

data class SbpB2BOutPaymentListFilterRequest(
    @SerializedName("startDate")
    override val startDate: String? = null,
    @SerializedName("endDate")
    override val endDate: String? = null,
    @SerializedName("amount")
    override var amount: BigDecimal? = null,
    @SerializedName("minAmount")
    override var minAmount: BigDecimal? = null,
    @SerializedName("maxAmount")
    override var maxAmount: BigDecimal? = null
) : SbpB2BFilter
