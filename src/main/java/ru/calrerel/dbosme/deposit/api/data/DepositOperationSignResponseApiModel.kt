/*
 * Gson-mapped sign response wrapping the operation's sign result, read from the "signResult" JSON
 * object.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationSignResponse

/**
 * Declared as the concrete result type so Gson can instantiate it.
 */
class DepositOperationSignResponseApiModel(
    @SerializedName("signResult")
    override val signResult: DepositOperationSignResultApiModel
) : BusinessModel(), DepositOperationSignResponse
