package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationPreSignResponse

/**
 * Реализация [DepositOperationPreSignResponse]
 */
class DepositOperationPreSignResponseApiModel(
    @SerializedName("presignrequest")
    override val preSignResult: DepositOperationPreSignResultApiModel
) : BusinessModel(), DepositOperationPreSignResponse
