/*
 * Keeps state between the two SMS steps. preSign draws a new crc and stores it with the otp id it
 * gets back, and sign sends both with the code. The first successful closeSign stores the
 * operation id, so later sign calls only poll, and isOperationFinished holds the last poll's
 * outcome.
 */
package ru.calrerel.dbosme.deposit.terminate_sms

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * Signs the early closing of a deposit by SMS: pre-sign sends the hash of the closing data, sign
 * sends the code and the closing is then polled until the bank reports it finished.
 */
class TerminateDepositSmsViewModel(
    private val organizationId: String,
    private val depositId: String,
    private val agreementNumber: String,
    private val interactor: IDepositInteractor,
    private val sha512Converter: IShaConverter,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {
    private var lastCrc: String = emptyString()
    private var lastOtpId: String = emptyString()
    private var operationId: String? = null

    var isOperationFinished = false
        private set

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        // A new random crc for each pre-sign, so the hash differs every time; sign must send this
        // same value.
        lastCrc = UUID.randomUUID().toString()
        val hash = listOf(organizationId, depositId, agreementNumber, lastCrc).joinToString(separator = SEPARATOR)
            .let { sha512Converter.calculateSha3512FromString(it) }
        val preSignResult = interactor.closePreSign(depositId, hash)
        lastOtpId = preSignResult.otpId
        return preSignResult.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // closeSign runs only while no operation id is stored; once one is, the entered code is
        // not sent again.
        val operationId = operationId ?: interactor.closeSign(depositId, agreementNumber, lastCrc, lastOtpId, code)
            .id.also { operationId = it }
        // A poll that timed out still yields ShowSignSuccess, with a null message and
        // isOperationFinished false.
        return checkOperationResult(operationId).let { (isSuccess, message) ->
            isOperationFinished = isSuccess
            SmsSignAction.ShowSignSuccess(message)
        }
    }

    override suspend fun sendErrorIncomingReaction() {
        return
    }

    /**
     * Asks for the closing result every 7 seconds until it is finished or 50 seconds pass; with
     * instant replies that is calls at 0, 7, … 49 seconds, eight in all. A timeout gives (false,
     * null).
     */
    private suspend fun checkOperationResult(id: String): Pair<Boolean, String?> =
        withTimeoutOrNull(CHECK_TIMEOUT) {
            while (isActive) {
                val result = interactor.getCloseResult(id)
                if (result.isFinished) return@withTimeoutOrNull true to result.information
                delay(CHECK_RETRY_DELAY)
            }
            false to null
        } ?: (false to null)

    companion object {
        private const val CHECK_RETRY_DELAY: Long = 7_000
        private const val CHECK_TIMEOUT: Long = 50_000
        private const val SEPARATOR = "\$\$"
    }
}
