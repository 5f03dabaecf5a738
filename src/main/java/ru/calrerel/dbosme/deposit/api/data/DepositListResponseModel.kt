package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Ответ на запрос списка депозитов
 */
class DepositListResponseModel(
    @SerializedName("depositList")
    override val depositList: List<DepositListInfoResponse>
) : BusinessModel(), DepositListModel
