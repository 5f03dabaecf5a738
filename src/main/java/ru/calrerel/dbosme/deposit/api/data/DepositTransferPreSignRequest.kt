package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.deposit.api.domain.DepositTransferOperationType

/**
 * Запрос предподписи на пополнение, снятие из депозита.
 * Содержит данные для перевода со счета на вклад или с вклада на счет.
 */
class DepositTransferPreSignRequest(
    @SerializedName("orgId")
    val organizationId: Long,
    @SerializedName("depId")
    val depositId: String?,
    @SerializedName("operType")
    val operationType: DepositTransferOperationType?,
    @SerializedName("docHash")
    val documentHash: String?
)
