/*
 * Carries one scheduled credit payment read by Gson from JSON: its date, total amount, principal
 * amount and interest amount, exposed as CreditPayment and not parcelable.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.common.domain.model.CreditPayment

class CreditPaymentApiModel(
    @SerializedName("payDate") override val payDate: String,
    @SerializedName("payAmount") override val payAmount: BigDecimal,
    @SerializedName("principalAmt") override val principalAmt: BigDecimal,
    @SerializedName("intAmt") override val intAmt: BigDecimal
) : CreditPayment
