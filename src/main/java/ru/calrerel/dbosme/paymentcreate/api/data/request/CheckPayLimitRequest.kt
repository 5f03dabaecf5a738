/*
 * Gson request body for a payment limit check. The organization and the BigDecimal amount are
 * required, while the payer account, payee account and BIC default to null.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class CheckPayLimitRequest(
    @SerializedName("organizationId") var organizationId: String,
    @SerializedName("amount") var amount: BigDecimal,
    @SerializedName("payerAccountNumber") var payerAccountNumber: String? = null,
    @SerializedName("payeeAccountNumber") var payeeAccountNumber: String? = null,
    @SerializedName("payeeBankBIC") var payeeBankBIC: String? = null
)
