package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationResponse

/**
 * Ответ на запросы операций с вкладом.
 */
class DepositOperationResponseApiModel(
    @SerializedName(value = "depCloseResult", alternate = ["transferResult"])
    override val depositOperationResult: DepositOperationResultApiModel
) : BusinessModel(), DepositOperationResponse
