/*
 * Gson-serialized filter of optional start and end dates and an amount that also implements
 * SbpFilter, so one object serves both layers.
 */
package ru.calrerel.dbosme.sbpqr.data.model.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpFilter

data class SbpFilterRequest(

    @SerializedName("startDate")
    override val startDate: String? = null,

    @SerializedName("endDate")
    override val endDate: String? = null,

    @SerializedName("amount")
    override var amount: BigDecimal? = null,
) : SbpFilter
