/*
 * Gson request body for an account check, carrying the organization id (sent as "orgId"), the
 * payee account, the payee INN and the payee bank BIC.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.domain.ScriptType

/**
 * scriptType defaults to ScriptType.PAYMENT.type. It is a var, so callers may change it after
 * construction.
 */
class CheckAccountRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("payeeAccountNumber")
    val payeeAccountNumber: String,
    @SerializedName("payeeINN")
    val payeeInn: String,
    @SerializedName("payeeBankBIC")
    val payeeBankBIC: String,
    @SerializedName("scriptType")
    var scriptType: Int = ScriptType.PAYMENT.type
)
