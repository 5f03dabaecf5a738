/*
 * Gson-mapped deposit operation result; its finished flag is derived by DepositOperationUtil, not
 * read from JSON.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationResult
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationUtil

class DepositOperationResultApiModel(
    @SerializedName("id")
    override val id: String,
    @SerializedName("processingStatus")
    override val processingStatus: String,
    @SerializedName("information")
    override val information: String
) : DepositOperationResult {

    /**
     * Getter without a backing field: Gson cannot set it, and each read recomputes it.
     */
    override val isFinished: Boolean
        get() = DepositOperationUtil.isOperationFinished(this)
}
