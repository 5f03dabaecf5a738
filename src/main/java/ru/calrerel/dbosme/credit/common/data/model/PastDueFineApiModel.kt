/*
 * Gson maps one past-due fine, a type string with a BigDecimal amount, onto the PastDueFine
 * interface.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.common.domain.model.PastDueFine

class PastDueFineApiModel (
    @SerializedName("type") override val type: String,
    @SerializedName("amount") override val amount: BigDecimal
): PastDueFine
