/*
 * Drives the SMS confirmation screen for a virtual card request: it submits the user's code for
 * either an issue or a status request, polls the backend until processing finishes, and can
 * request a fresh code. Public calls push Actions through sendAction, and onUpdateState folds each
 * Action into a new copy of ViewState, so screen state changes only through that reducer. sendSign
 * runs the sign call in viewModelScope, hands the response to checkResult for polling, then emits
 * ResultSuccess or ResultError along with matching analytics and reaction events. Failures in the
 * launched coroutines are routed through handlerException to onSignError or onPreSignError, which
 * turn the error kind into a network, text or result error.
 */
package ru.calrerel.dbosme.virtualcard.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.virtualcard.R
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardSignResponse
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignResult
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.IVirtualCardPreSignResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

/**
 * incomingReaction may be null; it is passed as is to every sendIncomingReaction call, on both the
 * success and the error paths.
 */
class VirtualCardSmsViewModel(
    private val interactor: IVirtualCardInteractor,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?
) : BaseStateViewModel<VirtualCardSmsViewModel.ViewState, VirtualCardSmsViewModel.Action>(ViewState()) {

    /**
     * Start point for every timeDuration sent by sendAnalyticMetrics. It is set when the object is
     * built and is never reassigned here, so the success metric measures the whole time since the
     * screen's view model was created.
     */
    private var metricsStartTimeMs = System.currentTimeMillis()

    /**
     * This runs after the field above is initialised, because it is declared later. The SHOW/SMS
     * metric therefore reports a duration near zero. If the field were declared below this block,
     * it would still be 0 and the duration would equal the raw epoch time.
     */
    init {
        sendAnalyticMetrics()
    }

    // Polls the sign result until it is finished or the timeout expires
    private suspend fun checkResult(signResponse: VirtualCardSignResponse, type: IVirtualCardInteractor.VirtCardReqType): Boolean {
        // Only errorCode 0 starts polling. Any other code returns false at once without sending
        // ResultLoading, so sendSign reports ResultError.
        val signSuccess = signResponse.errorCode == 0
        if (signSuccess) {
            sendAction(Action.ResultLoading)
            // Elapsed time counts from this moment, not from when the sign call was sent. Each
            // pass costs one checkResult request plus a RESULT_REPEAT_TIME pause. If requests
            // returned instantly, requests would go out at 0, 4, 8 … 48 s, 13 in all, and the loop
            // would end at 52 s.
            var timerStart = Date().time
            while (isNotTimeout(timerStart)) {
                val issueId = signResponse.signResult.issueId
                val result = interactor.checkResult(issueId, type)
                // Only FINISHED ends the loop early. Any other status, including a failed one,
                // keeps polling until the timeout, and then false is returned.
                if (result.result.processingStatus == ProcessingStatus.FINISHED.value) {
                    return true
                }
                delay(RESULT_REPEAT_TIME)
            }
        }
        return false
    }

    /**
     * Codes 1202 and 1204 become inline text shown under the code field, via ShowErrorText. The
     * reducer also empties the entered code and stops the sign spinner. Any other business code
     * ends the flow with ResultError.
     */
    private fun handleBusinessError(e: BaseStateViewModel.Error.BusinessError) {
        sendAction(
            when (e.code) {
                1202 ->
                    Action.ShowErrorText(resourceProvider.getString(R.string.virtual_card_sms_code_not_correct))
                1204 ->
                    Action.ShowErrorText(resourceProvider.getString(R.string.virtual_card_sms_time_out))
                else ->
                    Action.ResultError
            }
        )
    }

    /**
     * Compares wall-clock milliseconds, so the check is strict. For example, with start 1000 and
     * now 51000 the difference is 50000, which is not below RESULT_REQUEST_TIMEOUT, so polling
     * stops.
     */
    private fun isNotTimeout(timerStart: Long) = Date().time - timerStart < RESULT_REQUEST_TIMEOUT

    // ---------------------------------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------------------------------

    internal fun onPreSignError(error: BaseStateViewModel.Error) {
        // The reaction is sent in its own coroutine before the error is mapped, so a failure while
        // reporting does not block or change the Action that follows.
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
        }
        // Unlike onSignError, this has no BusinessError branch, so a business error during
        // pre-sign falls through to ResultError. A ConnectException wrapped as UnknownError is
        // shown as a network error of the PreSignError kind.
        when (error) {
            is BaseStateViewModel.Error.NetworkError -> sendAction(Action.ShowNetworkError(NetworkError.PreSignError))
            is BaseStateViewModel.Error.UnknownError -> {
                if (error.throwable is ConnectException) {
                    sendAction(Action.ShowNetworkError(NetworkError.PreSignError))
                } else {
                    sendAction(Action.ResultError)
                }
            }
            else -> sendAction(Action.ResultError)
        }
    }

    /**
     * Used as the failure handler for sendSign. A ConnectException is treated like a NetworkError,
     * and the SignError kind lets the screen tell a sign failure from a pre-sign one.
     */
    internal fun onSignError(error: BaseStateViewModel.Error) {
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
        }
        when (error) {
            is BaseStateViewModel.Error.BusinessError -> handleBusinessError(error)
            is BaseStateViewModel.Error.NetworkError -> sendAction(Action.ShowNetworkError(NetworkError.SignError))
            is BaseStateViewModel.Error.UnknownError -> {
                if (error.throwable is ConnectException) {
                    sendAction(Action.ShowNetworkError(NetworkError.SignError))
                } else {
                    sendAction(Action.ResultError)
                }
            }
            else -> sendAction(Action.ResultError)
        }
    }

    /**
     * With isResult false it reports SHOW/SMS; with true it reports FORM_CONFIRMED/SUCCESS. Both
     * carry the time elapsed since metricsStartTimeMs. Sending is fire-and-forget inside
     * launchWithIgnoreException.
     */
    internal fun sendAnalyticMetrics(isResult: Boolean = false) {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = if (isResult) EventAction.FORM_CONFIRMED else EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = if (isResult) EventContent.SUCCESS else EventContent.SMS,
                eventContext = null,
                productName = "virtual_card",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * The returned sign response is cast to VirtualCardSignResponse before polling, so the
     * interactor must return that type. The pre-sign otpId is passed as issueId.
     */
    internal suspend fun sendIssueSign(code: String, preSignResult: VirtualCardIssuePreSignResult): Boolean {
        return checkResult(
            signResponse = interactor.issueSendSign(
                cardAccountNumber = preSignResult.cardAccountNumber,
                crc = preSignResult.crc,
                issueId = preSignResult.otpId,
                code = code
            ) as VirtualCardSignResponse,
            type = IVirtualCardInteractor.VirtCardReqType.Issue
        )
    }

    /**
     * Same flow as sendIssueSign, but it identifies the card by cardId and polls with the Status
     * request type.
     */
    internal suspend fun sendStatusSign(code: String, preSignResult: VirtualCardStatusPreSignResult): Boolean {
        return checkResult(
            signResponse = interactor.statusSendSign(
                cardId = preSignResult.cardId,
                crc = preSignResult.crc,
                issueId = preSignResult.otpId,
                code = code
            ) as VirtualCardSignResponse,
            type = IVirtualCardInteractor.VirtCardReqType.Status
        )
    }

    /**
     * Clears any network error first, then rebuilds the pre-sign hash from the fields of the
     * earlier result. Failures, including the IllegalArgumentException for an unknown result type,
     * go to onPreSignError.
     */
    fun resendCode(result: IVirtualCardPreSignResult) {
        sendAction(Action.ResetNetworkError)
        viewModelScope.launch(handlerException(::onPreSignError)) {
            val hash = when (result) {
                is VirtualCardIssuePreSignResult -> {
                    with(result) {
                        interactor.calculateIssuePreSignHash(
                            VirtualCardIssuePreSignData(
                                orgId = orgId,
                                cardType = cardType,
                                method = method,
                                cardAccountNumber = cardAccountNumber,
                                cardSystem = cardSystem
                            )
                        )
                    }
                }
                is VirtualCardStatusPreSignResult -> {
                    with(result) {
                        interactor.calculateStatusPreSignHash(
                            VirtualCardStatusPreSignData(
                                orgId = orgId,
                                cardId = cardId,
                                method = method
                            )
                        )
                    }
                }
                else -> throw IllegalArgumentException("Unknown virtual card request type $result")
            }
            // Both the issue and the status branch submit their hash through issuePreSign.
            interactor.issuePreSign(hash)
            // CodeResent replaces the whole state with defaults, which clears errors and the
            // entered code and turns the cursor back on.
            sendAction(Action.CodeResent)
        }
    }

    /**
     * The three Actions run in order before the coroutine starts. The old network error is
     * cleared, the typed code is stored, and businessErrorText is cleared as loadingSign is set,
     * so stale error text never shows next to the spinner.
     */
    fun sendSign(smsCode: String, preSignResult: IVirtualCardPreSignResult, type: IVirtualCardInteractor.VirtCardReqType) {
        sendAction(Action.ResetNetworkError)
        sendAction(Action.SmsCodeReceived(smsCode))
        sendAction(Action.SignLoading)
        val job = viewModelScope.launch(handlerException(::onSignError)) {
            // A pre-sign result of an unrecognised type gives false with no network call, which
            // leads straight to the error analytics and ResultError.
            val signResult: Boolean = when (preSignResult) {
                is VirtualCardIssuePreSignResult -> sendIssueSign(smsCode, preSignResult)
                is VirtualCardStatusPreSignResult -> sendStatusSign(smsCode, preSignResult)
                else -> false
            }.exhaustive
            sendAction(
                when (signResult) {
                    true -> {
                        // The analytics event is chosen by the type argument, not by the class of
                        // preSignResult, so callers must pass a type that matches the result they
                        // supply.
                        when (type) {
                            IVirtualCardInteractor.VirtCardReqType.Issue -> analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_Result \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u043a\u0430\u0440\u0442\u044b_-_\u043f\u043e\u043a\u0430\u0437"))
                            IVirtualCardInteractor.VirtCardReqType.Status -> analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0417\u0430\u043a\u0440\u044b\u0442\u0438\u0435 \u043a\u0430\u0440\u0442\u044b_Result \u041a\u0430\u0440\u0442\u0430 \u0437\u0430\u043a\u0440\u044b\u0442\u0430_-_\u043f\u043e\u043a\u0430\u0437"))
                        }
                        sendAnalyticMetrics(true)
                        // Fired separately, so the ResultSuccess Action is emitted without waiting
                        // for the reaction call to finish.
                        launchWithIgnoreException {
                            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
                        }
                        Action.ResultSuccess
                    }
                    false -> {
                        when (type) {
                            IVirtualCardInteractor.VirtCardReqType.Issue -> analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_Result \u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0444\u043e\u0440\u043c\u0438\u0442\u044c_-_\u043f\u043e\u043a\u0430\u0437"))
                            IVirtualCardInteractor.VirtCardReqType.Status -> analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0417\u0430\u043a\u0440\u044b\u0442\u0438\u0435 \u043a\u0430\u0440\u0442\u044b_Result \u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u043a\u0440\u044b\u0442\u044c_-_\u043f\u043e\u043a\u0430\u0437"))
                        }
                        launchWithIgnoreException {
                            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
                        }
                        Action.ResultError
                    }
                }
            )
        }
        // The job is registered in compositeJob from BaseStateViewModel.
        compositeJob.add(job)
    }

    // ---------------------------------------------------------------------------------------------
    // States
    // ---------------------------------------------------------------------------------------------

    data class ViewState(
        var showCursor: Boolean = true,
        val networkError: NetworkError? = null,
        val showResendCode: Boolean = false,
        val smsCodeReceived: String? = null,
        val businessErrorText: String? = null,
        var loadingSign: Boolean = false,
        var resultLoading: Boolean = false,
        val resultSuccess: Boolean = false,
        val resultError: Boolean = false
    ) : BaseViewState

    // ---------------------------------------------------------------------------------------------
    // Actions
    // ---------------------------------------------------------------------------------------------

    sealed class Action : BaseAction {
        /**
         * Resets loadingSign and hides the cursor without setting resultError.
         */
        object Error : Action()
        object CodeResent : Action()
        object ResetNetworkError : Action()
        object SignLoading : Action()
        /**
         * Carries text that has already been localised through resourceProvider.
         */
        class ShowErrorText(val error: String) : Action()
        class ShowNetworkError(val type: NetworkError) : Action()
        class SmsCodeReceived(val smsCode: String) : Action()
        object HideEditTextFocus : Action()
        object ResultSuccess : Action()
        object ResultError : Action()
        object ResultLoading : Action()
    }

    /**
     * Marker objects that are compared by type in when branches. They record whether the pre-sign
     * or the sign stage failed.
     */
    interface NetworkError {
        object PreSignError : NetworkError
        object SignError : NetworkError
    }

    // ---------------------------------------------------------------------------------------------
    // View states handling
    // ---------------------------------------------------------------------------------------------

    override fun onUpdateState(viewAction: Action): ViewState {
        // Every branch except CodeResent copies the current state, so fields that a branch does
        // not name keep their earlier values. For example, ResultSuccess leaves loadingSign as it
        // was.
        return when (viewAction) {
            is Action.Error -> state.copy(
                loadingSign = false,
                showCursor = false
            )
            is Action.CodeResent -> ViewState()
            is Action.ShowNetworkError -> state.copy(
                loadingSign = false,
                networkError = viewAction.type,
                showCursor = false
            )
            is Action.ResetNetworkError -> state.copy(
                networkError = null
            )
            is Action.ShowErrorText -> state.copy(
                smsCodeReceived = emptyString(),
                businessErrorText = viewAction.error,
                loadingSign = false
            )
            is Action.SmsCodeReceived -> state.copy(
                smsCodeReceived = viewAction.smsCode,
                showCursor = false
            )
            is Action.SignLoading -> state.copy(
                businessErrorText = null,
                loadingSign = true,
                showCursor = false
            )
            is Action.ResultLoading -> state.copy(
                businessErrorText = null,
                resultLoading = true,
                showCursor = false
            )
            is Action.HideEditTextFocus -> state.copy(
                showCursor = false
            )
            is Action.ResultSuccess -> state.copy(
                resultSuccess = true,
                resultLoading = false
            )
            is Action.ResultError -> state.copy(
                resultError = true,
                resultLoading = false
            )
        }
    }

    companion object {
        /**
         * Polling window for checkResult, 50 seconds, measured from the first status request.
         */
        const val RESULT_REQUEST_TIMEOUT: Long = 50000L
        /**
         * Pause between status requests, 4 seconds, added after each non-finished response.
         */
        const val RESULT_REPEAT_TIME: Long = 4000L
    }
}
