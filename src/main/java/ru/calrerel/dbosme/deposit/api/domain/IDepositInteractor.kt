/*
 * Suspend contract for deposit lists, details, operation checks, transfers and closing. Transfers
 * and closes are split into presign, sign and result steps: presign yields an otpId and phone,
 * sign takes that otpId with a password and returns an id, and the result call takes an id.
 */
package ru.calrerel.dbosme.deposit.api.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.deposit.api.data.DepositInfo
import ru.calrerel.dbosme.deposit.api.data.DepositListInfo
import ru.calrerel.dbosme.framework.base.CurrencyCode

interface IDepositInteractor {
    suspend fun getDepositsList(organizationId: String): List<DepositListInfo>
    suspend fun getDepositInfo(accountNumber: String, id: String): DepositInfo
    suspend fun checkDeposit(depositId: String, operationType: DepositOperationType): DepositCheckModel
    suspend fun transferPreSign(
        depositId: String,
        hash: String,
        type: DepositTransferOperationType
    ): DepositOperationPreSignResult

    /**
     * Unlike closeSign, a transfer also carries amount, currency, the outgoing account and a
     * REFILL or WITHDRAW type.
     */
    suspend fun transferSign(
        depositId: String,
        amount: BigDecimal,
        currency: CurrencyCode,
        agreementNumber: String,
        outAccountNumber: String,
        crc: String,
        otpId: String,
        pwd: String,
        type: DepositTransferOperationType
    ): DepositOperationSignResult

    suspend fun getOperationResult(id: String): DepositOperationResult
    suspend fun closePreSign(
        depositId: String,
        hash: String
    ): DepositOperationPreSignResult

    suspend fun closeSign(
        depositId: String,
        agreementNumber: String,
        crc: String,
        otpId: String,
        pwd: String
    ): DepositOperationSignResult

    suspend fun getCloseResult(id: String): DepositOperationResult
}
