/*
 * Gson-mapped sign result holding only the identifier read from JSON "id".
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationSignResult

class DepositOperationSignResultApiModel(
    @SerializedName("id")
    override val id: String
) : DepositOperationSignResult
