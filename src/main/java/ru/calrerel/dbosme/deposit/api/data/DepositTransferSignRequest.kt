package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.DepositTransferOperationType
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Запрос подписи для перевода на вклад или с вклада.
 * Содержит данные для перевода со счета на вклад или с вклада на счет.
 */
class DepositTransferSignRequest(
    @SerializedName("orgId")
    val organizationId: Long,
    @SerializedName("depId")
    val depositId: String?,
    @SerializedName("operType")
    val operationType: DepositTransferOperationType?,
    @SerializedName("amount")
    val amount: BigDecimal?,
    @SerializedName("currency")
    val currency: CurrencyCode?,
    @SerializedName("agreementNum")
    val agreementNumber: String?,
    @SerializedName("outAccNumber")
    val outAccountNumber: String?,
    @SerializedName("crc")
    val crc: String?,
    @SerializedName("otpId")
    val otpId: String?,
    @SerializedName("pwd")
    val pwd: String?
)
