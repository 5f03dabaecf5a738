/*
 * Gson maps one past-due fee, a type string with a BigDecimal amount, onto the PastDueFee
 * interface.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.common.domain.model.PastDueFee

class PastDueFeeApiModel (
    @SerializedName("type") override val type: String,
    @SerializedName("amount") override val amount: BigDecimal
): PastDueFee
