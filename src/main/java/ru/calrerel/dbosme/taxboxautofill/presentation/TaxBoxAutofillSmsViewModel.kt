/*
 * Fits the autofill change into the base SMS-sign flow: the constructor passes null to initialize.
 * preSign makes a fresh crc, hashes the settings with it and keeps the OTP id. sign sends the
 * code, OTP id and crc with the settings, then polls the result. sign uses the crc and OTP id of
 * the latest preSign, and a repeated preSign replaces both. Success needs the FINISHED status;
 * anything else ends in an error.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillSmsInteractor
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatusData
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

/**
 * Signs the tax-box autofill settings (rate and accounts) by an SMS code; the change is polled
 * until it leaves SENT. No rate means the autofill is switched off, no current rate that it is
 * switched on.
 */
class TaxBoxAutofillSmsViewModel(
    private val interactor: ITaxBoxAutofillSmsInteractor,
    private val reactionInteractor: IReactionInteractor,
    private val organizationStorage: OrganizationStorage,
    private val taxboxData: ReactionIncomingEntity?,
    private val taxBoxAutofillStatusUi: TaxBoxAutofillStatusUi,
    resourceProvider: ResourceProvider,
    private val shaConverter: IShaConverter,
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * percent is checked first. No percent gives DISCONNECT even when a current rate exists;
     * percent 5 with no current rate gives CONNECT; both set give CHANGE.
     */
    val screenType: ScreenType = when {
        taxBoxAutofillStatusUi.percent == null -> ScreenType.DISCONNECT
        taxBoxAutofillStatusUi.currentRate == null -> ScreenType.CONNECT
        else -> ScreenType.CHANGE
    }

    private var lastCrc: String = emptyString()
    private var lastOtpId: String = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        // A new random UUID on each preSign, so every OTP request hashes a different crc.
        lastCrc = UUID.randomUUID().toString()
        val fields = with(taxBoxAutofillStatusUi) {
            listOf(organizationStorage.organizationId, accMb, percent.orEmpty(), rkoAcc.joinToString(","), lastCrc)
        }
        // The hash uses the organization id from storage. The accounts are comma-joined, and a
        // missing percent is empty text.
        val result = interactor.preSign(shaConverter.calculateSha3512FromString(fields.joinToString(SEPARATOR)))
        lastOtpId = result.otpId
        return result.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // percent is sent as a number: 15 becomes 15, and null or non-numeric text becomes null.
        val data = with(taxBoxAutofillStatusUi) { TaxBoxAutofillStatusData(orgId, accMb, percent?.toIntOrNull(), rkoAcc) }
        val ids = interactor.sign(code, lastOtpId, lastCrc, SVC_CODE, data)
        // Checks the result every 5 s until the status leaves SENT, for at most 25 s. That gives
        // about five checks when each returns quickly; a timeout gives null.
        val status = withTimeoutOrNull(CHECK_TIMEOUT) {
            while (isActive) {
                val result = interactor.checkResult(ids)
                if (result.processingStatus != ProcessingStatus.SENT) return@withTimeoutOrNull result.processingStatus
                delay(CHECK_RETRY_DELAY)
            }
            null
        }
        // A timeout and any status other than FINISHED both fail the sign with the sign-check
        // error.
        if (status != ProcessingStatus.FINISHED) {
            throw BusinessDataException(DefaultSmsErrorCode.SIGN_CHECK_ERROR.code)
        }
        launchWithIgnoreException {
            // Reached only on FINISHED; taxboxData is passed as it is, null included.
            reactionInteractor.sendIncomingReaction(taxboxData, ReactionType.APPLICATION_SEND)
        }
        return SmsSignAction.ShowSignSuccess()
    }

    override suspend fun sendErrorIncomingReaction() {
        reactionInteractor.sendIncomingReaction(taxboxData, ReactionType.APPLICATION_ERROR)
    }

    private companion object {
        const val SVC_CODE = "MTS_MONEYBOX_CORP"
        const val CHECK_TIMEOUT = 25_000L
        const val CHECK_RETRY_DELAY = 5_000L
        const val SEPARATOR = "\$\$"
    }
}
