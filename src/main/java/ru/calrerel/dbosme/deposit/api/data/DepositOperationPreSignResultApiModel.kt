/*
 * Gson-mapped implementation of the domain pre-sign result, read from the "presignrequest" object
 * of the pre-sign response.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationPreSignResult

class DepositOperationPreSignResultApiModel(
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("phone")
    override val phone: String
) : DepositOperationPreSignResult
