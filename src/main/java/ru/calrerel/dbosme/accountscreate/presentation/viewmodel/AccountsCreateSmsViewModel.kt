/*
 * Confirms an account-opening request by SMS code for the current organization. A pre-sign call
 * with a fresh random crc returns an otpId and phone, and sign then sends that crc and otpId with
 * the entered code. After signing, the application status is polled until it settles, and the
 * result is reported through analytics and an incoming reaction. The first crc and pre-sign data
 * come from the constructor, and each later preSign replaces both, so sign always uses the pair
 * from the latest pre-sign. Pre-sign and sign errors both end in one failure action.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.calrerel.dbosme.accountscreate.analytics.AnalyticsEvents
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateSmsConfirmInteractor
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.accountscreate.presentation.model.SignRequest
import ru.calrerel.dbosme.accountscreate.presentation.model.toPresentation
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

internal class AccountsCreateSmsViewModel(
    private val interactor: IAccountsCreateSmsConfirmInteractor,
    private val orgEnglishName: String?,
    private val currencies: List<Currency>,
    private val organizationStorage: OrganizationStorage,
    private val incomingReaction: ReactionIncomingEntity?,
    private val reactionInteractor: IReactionInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val rpcDispatcher: CoroutineDispatcher = Dispatchers.IO,
    resourceProvider: ResourceProvider,
    crc: String,
    preSignData: PreSignData,
) : SmsSignViewModel(
    resourceProvider = resourceProvider,
) {

    /**
     * Seeded from the constructor so that sign works before any preSign call; preSign overwrites
     * this pair together.
     */
    private var lastCrc = crc
    private var lastPreSignData = preSignData

    /**
     * Currency codes are computed once and reused by both preSign and sign.
     */
    private val currencyCodes = currencies.map { it.code }

    init {
        // Passes the phone from the initial pre-sign data to the base class.
        initialize(preSignData.phone)
    }

    override suspend fun preSign(): String {
        // A new crc is made before each pre-sign request, so the next sign sends the crc that
        // matches the otpId returned here.
        lastCrc = UUID.randomUUID().toString()
        lastPreSignData = withContext(rpcDispatcher) {
            interactor.preSign(
                orgId = organizationStorage.organizationId,
                nameEng = orgEnglishName,
                currencies = currencyCodes,
                crc = lastCrc,
            ).toPresentation()
        }

        return lastPreSignData.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess{
        return withContext(rpcDispatcher) {
            val organization = organizationStorage.currentOrganization
            // name and inn fall back to an empty string when there is no current organization,
            // while orgId is read directly from storage.
            val request = SignRequest(
                orgId = organizationStorage.organizationId,
                nameEng = orgEnglishName,
                name = organization?.name ?: emptyString(),
                inn = organization?.inn ?: emptyString(),
                currencyCodes = currencyCodes,
                relevance = true,
                crc = lastCrc,
                otpId = lastPreSignData.otpId,
                pwd = code,
            )

            val applId = interactor.sign(request).applId

            // A null applId is passed as an empty string; if the status check throws, the success
            // event and success action below are skipped.
            checkOperationResult(applId.orEmpty())
            sendApplSentSuccessfullyEvent()

            // The success reaction is sent only after the status check has passed.
            launchWithIgnoreException {
                reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
            }

            SmsSignAction.ShowSignSuccess()
        }
    }

    // Polls the application status until it leaves SENT or the timeout expires;
    // anything but FINISHED is treated as a signing failure.
    private suspend fun checkOperationResult(applId: String) {
        // Both values are in milliseconds: with fast responses, requests go out at about 0, 10,
        // 20, 30 and 40 seconds, and the timeout at 50 seconds cancels the last wait. That gives
        // at most about five calls, and the result is null if none settles in time.
        val findResultState = withTimeoutOrNull(RESULT_CALL_TIMEOUT) {
            while (isActive) {
                val resultResponse = interactor.result(
                    orgId = organizationStorage.organizationId,
                    applId = applId,
                )

                // A response for another applId, or one still in SENT, leads to another wait and
                // poll.
                if (resultResponse.applId == applId &&
                    resultResponse.processingStatus != ProcessingStatus.SENT) {
                    return@withTimeoutOrNull resultResponse.processingStatus
                }
                delay(RESULT_CALL_PERIOD)
            }
            // Reached only when the loop ends because the coroutine is no longer active.
            null
        }

        // A timeout (null) and any settled status other than FINISHED both raise the same error
        // code.
        if (findResultState != ProcessingStatus.FINISHED) {
            throw BusinessDataException(DefaultSmsErrorCode.SIGN_CHECK_ERROR.code)
        }
    }

    /**
     * Unlike onError, this sends the error reaction in the current coroutine, not through
     * launchWithIgnoreException.
     */
    override suspend fun sendErrorIncomingReaction() {
        reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
    }

    override fun onPreSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError {
        return onError()
    }

    override fun onSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError {
        return onError()
    }

    /**
     * Pre-sign and sign errors get the same handling whatever the error is: a failure analytics
     * event, an error reaction and the sign-failure action.
     */
    private fun onError(): SmsSignAction.ShowError {
        sendApplSentUnsuccessfullyEvent()
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
        }
        return SmsSignAction.ShowError.ShowSignFailure()
    }

    private fun sendApplSentSuccessfullyEvent() {
        // The product-specific event is sent only when the incoming reaction and its productCode
        // are both non-null, but the generic metrics event below is always sent.
        incomingReaction?.productCode?.let {
            analyticsSender.sendEvent(AnalyticsEvent(AnalyticsEvents.getApplSentSuccessfullyEvent(it)))
        }
        sendApplSentSuccessOrErrorEvent()
    }

    private fun sendApplSentUnsuccessfullyEvent() {
        incomingReaction?.productCode?.let {
            analyticsSender.sendEvent(AnalyticsEvent(AnalyticsEvents.getApplSentUnsuccessfullyEvent(it)))
        }
        sendApplSentSuccessOrErrorEvent(true)
    }

    /**
     * Currency names are joined, spaces are turned into underscores and commas are dropped. For
     * example, "US dollar" and "Euro" become "US dollar, Euro", then "US_dollar,_Euro", and
     * finally "US_dollar_Euro".
     */
    private fun sendApplSentSuccessOrErrorEvent(isError: Boolean = false) {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = if (isError) EventContent.ERROR else EventContent.SUCCESS,
                eventContext = "schet",
                productId = incomingReaction?.productCode,
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                currencyNames = currencies.joinToString(", ") { it.name }
                    .replace(' ', '_').replace(",", ""),
            )
        }
    }

    companion object {
        /**
         * Overall limit for polling the result, in milliseconds; the next constant is the pause
         * between polls.
         */
        private const val RESULT_CALL_TIMEOUT = 50_000L
        private const val RESULT_CALL_PERIOD = 10_000L
    }
}
