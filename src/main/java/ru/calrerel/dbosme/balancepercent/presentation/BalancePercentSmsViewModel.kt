package ru.calrerel.dbosme.balancepercent.presentation

import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentSmsInteractor
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

/**
 * Signs turning interest on balance on or off for the account acctnum by an SMS code; the result
 * is polled until it leaves SENT.
 */
class BalancePercentSmsViewModel(
    private val interactor: IBalancePercentSmsInteractor,
    private val acctnum: String,
    private val incomingReaction: ReactionIncomingEntity?,
    private val reactionInteractor: IReactionInteractor,
    private val methodType: BalancePercentMethodType,
    private val organizationStorage: OrganizationStorage,
    private val shaConverter: IShaConverter,
    resourceProvider: ResourceProvider,
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    private var lastCrc: String = emptyString()
    private var lastOtpId: String = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        lastCrc = UUID.randomUUID().toString()
        val fields = listOf(organizationStorage.organizationId, acctnum, methodType.name, lastCrc)
        val result = interactor.preSign(shaConverter.calculateSha3512FromString(fields.joinToString(SEPARATOR)))
        lastOtpId = result.otpId
        return result.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        val id = interactor.sign(code, lastOtpId, lastCrc, acctnum)
        val status = withTimeoutOrNull(CHECK_TIMEOUT) {
            while (isActive) {
                val result = interactor.checkResult(id)
                if (result.processingStatus != ProcessingStatus.SENT) return@withTimeoutOrNull result.processingStatus
                delay(CHECK_RETRY_DELAY)
            }
            null
        }
        if (status != ProcessingStatus.FINISHED) {
            throw BusinessDataException(DefaultSmsErrorCode.SIGN_CHECK_ERROR.code)
        }
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
        }
        return SmsSignAction.ShowSignSuccess()
    }

    override suspend fun sendErrorIncomingReaction() {
        reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
    }

    private companion object {
        const val CHECK_TIMEOUT = 25_000L
        const val CHECK_RETRY_DELAY = 5_000L
        const val SEPARATOR = "\$\$"
    }
}
