package ru.calrerel.dbosme.deposit.refill_sms

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

import ru.calrerel.dbosme.deposit.api.domain.DepositOperationResult
import ru.calrerel.dbosme.deposit.api.domain.DepositTransferOperationType
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

class DepositRefillSmsViewModel(
    private val organizationId: String,
    private val signData: DepositRefillData,
    private val interactor: IDepositInteractor,
    private val sha512Converter: IShaConverter,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {
    private var lastCrc: String = emptyString()
    private var lastOtpId: String = emptyString()
    private var operationId: String? = null

    // Set from the result of the operation status check after signing
    var isOperationFinished = false
        private set

    init {
        initialize(null)
    }

    private fun calculatePreSignHash(organizationId: String, signData: DepositRefillData, crc: String): String {
        // The field order and the separator make up the SHA3-512 input, so changing either one
        // changes the hash.
        return listOf(
            organizationId,
            signData.depositId,
            DepositTransferOperationType.REFILL.value,
            signData.amount,
            signData.currency!!.code,
            signData.agreementNumber,
            signData.outAccountNumber,
            crc
        ).joinToString(separator = SEPARATOR).let {
            sha512Converter.calculateSha3512FromString(it)
        }
    }

    override suspend fun preSign(): String {
        // Each pre-sign makes a fresh crc that goes into the hash. It is kept because sign must
        // send the same crc along with the otpId from this response.
        lastCrc = UUID.randomUUID().toString()
        val preSignResult = interactor.transferPreSign(
            signData.depositId!!,
            calculatePreSignHash(organizationId, signData, lastCrc),
            DepositTransferOperationType.REFILL
        )
        lastOtpId = preSignResult.otpId
        return preSignResult.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // Once signing has returned an id, later calls reuse it and only poll the status again, so
        // a repeated sign never submits the transfer twice.
        val operationId =
            operationId ?: interactor.transferSign(
                signData.depositId!!,
                signData.amount!!,
                signData.currency!!,
                signData.agreementNumber!!,
                signData.outAccountNumber!!,
                lastCrc,
                lastOtpId,
                code,
                DepositTransferOperationType.REFILL
            ).id.also { operationId = it }

        // Success is still shown when the status never finishes. isOperationFinished is then set
        // to false.
        return checkOperationResult(operationId)
            .let { (isSuccess, message) ->
                isOperationFinished = isSuccess
                SmsSignAction.ShowSignSuccess(message)
            }
    }

    override suspend fun sendErrorIncomingReaction() {
        return
    }

    // Polls the operation status until it is finished or the timeout expires
    private suspend fun checkOperationResult(id: String): Pair<Boolean, String?> {
        // Polls at 0, 7, 14 … 49 s, so about eight requests fit before the 50 s limit. A timeout
        // yields false with no message.
        return withTimeoutOrNull(CHECK_TIMEOUT) {
            var operationResult: DepositOperationResult
            while (true) {
                if (!isActive) {
                    break
                }
                operationResult = interactor.getOperationResult(id)
                if (operationResult.isFinished) {
                    return@withTimeoutOrNull true to operationResult.information
                }
                delay(CHECK_RETRY_DELAY)
            }
            return@withTimeoutOrNull false to null
        } ?: (false to null)
    }

    companion object {
        private const val CHECK_RETRY_DELAY: Long = 7_000
        private const val CHECK_TIMEOUT: Long = 50_000
        private const val SEPARATOR = "\$\$"
    }

}
