/*
 * Pay limit figures: accepted and maxperday as mutable BigDecimal amounts, plus the allowAmount
 * flag.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class PayLimitResult(
    @SerializedName("accepted") var accepted: BigDecimal,
    @SerializedName("maxperday") var maxperday: BigDecimal,
    @SerializedName("allowAmount") var allowAmount: Boolean
)
