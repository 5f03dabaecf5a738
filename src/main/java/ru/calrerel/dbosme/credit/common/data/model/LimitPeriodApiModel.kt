/*
 * Gson maps one JSON limit period, with its start date, end date and limit amount, onto the
 * LimitPeriod interface.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.common.domain.model.LimitPeriod

class LimitPeriodApiModel(
    @SerializedName("startPeriodDate") override val startPeriodDate: String,
    @SerializedName("endPeriodDate") override val endPeriodDate: String,
    @SerializedName("limit") override val limit: BigDecimal
): LimitPeriod
