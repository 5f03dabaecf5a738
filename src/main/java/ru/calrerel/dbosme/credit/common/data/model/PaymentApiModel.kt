/*
 * Gson maps one entry of the "paymentList" JSON array onto Payment. Id, date and total are
 * non-null, while the principal, interest and balance amounts may arrive as null.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.common.domain.model.Payment

class PaymentApiModel(
    @SerializedName("paymentId") override val paymentId: String,
    @SerializedName("paymentDate") override val paymentDate: String,
    @SerializedName("totalAmount") override val totalAmount: BigDecimal,
    @SerializedName("principalAmount") override val principalAmount: BigDecimal?,
    @SerializedName("interestAmount") override val interestAmount: BigDecimal?,
    @SerializedName("balance") override val balance: BigDecimal?
): Payment
