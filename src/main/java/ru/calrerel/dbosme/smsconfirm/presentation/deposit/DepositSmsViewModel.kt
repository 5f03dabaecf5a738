/*
 * Drives the SMS confirmation screen for creating a deposit. On creation it hashes the pre-sign
 * data once and requests a one-time code. It then signs the deposit with the code the user typed.
 * Progress reaches the view as actions through the base class's sendAction and as one-shot
 * DepositSmsEvent values on event. lastRequest records which call ran last, so a network error
 * shows the matching message and repeatRequest retries that same call.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.IDepositSmsInteractor
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsPreSignResult
import ru.calrerel.dbosme.smsconfirm.model.LastRequest
import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsViewModel

class DepositSmsViewModel(
    private val preSignData: DepositCreatePreSignData,
    private val interactor: IDepositSmsInteractor,
    private val resourceProvider: ResourceProvider,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
    private val analyticsSender: IAnalyticsSender
) : BaseSmsViewModel() {

    /*Момент начала отсчёта времени для аналитических метрик*/
    private var metricsStartTimeMs: Long = System.currentTimeMillis()

    companion object {
        // Inclusive range: an HTTP code of 404 falls in it and ends as Rejected, while 500 falls
        // outside and ends as a generic error.
        private val http4xxErrorRange = IntRange(400, 499)
    }

    /**
     * Kept private so only this class emits events; the view observes the read-only event below.
     */
    private val singleEvent = SingleLiveEvent<DepositSmsEvent>()
    val event: LiveData<DepositSmsEvent> = singleEvent

    /**
     * Set only by a successful preSign, so sign must not run before one has completed.
     */
    private lateinit var presignResult: DepositSmsPreSignResult

    /**
     * Cached so that retrying preSign reuses the hash instead of computing it again.
     */
    private var calculatedHash: String? = null

    /**
     * Stays null until the first request starts; with null, network errors and repeatRequest do
     * nothing extra.
     */
    private var lastRequest: LastRequest? = null

    init {
        // Starts the code request as soon as the view model is built.
        preSign()
    }

    /**
     * Always reports the Error action, then chooses how to show the network failure from the
     * request that was running.
     */
    private fun handleNetworkException() {
        sendAction(Action.Error)
        when (lastRequest) {
            LastRequest.PRESIGN -> sendAction(Action.ShowNetworkError)
            LastRequest.SIGN -> singleEvent.value = DepositSmsEvent.ShowSignNetworkErrorDialog
            null -> Unit
        }.exhaustive
    }

    private fun provideError(e: Error) {
        // Reports the error reaction in the background, ignoring its own failures, before the
        // error is mapped for the view.
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
        }

        when (e) {
            is Error.BusinessError -> {
                when (e.code) {
                    // Both codes keep the user on code entry with an error on the field; only 1204
                    // also offers a resend and stops the timer.
                    1202, 1204 -> {
                        if (e.code == 1204) {
                            sendAction(Action.ShowResendCode)
                            singleEvent.value = DepositSmsEvent.TimerController.StopTimer
                        }

                        sendAction(Action.Error)
                        singleEvent.value = DepositSmsEvent.HideEditTextFocus(true)
                        singleEvent.value = DepositSmsEvent.SmsCodeError(e.message)
                    }
                    // Ends the flow with a final error result that cannot be retried from here,
                    // and stops the timer first.
                    1201 -> {
                        singleEvent.value = DepositSmsEvent.TimerController.StopTimer
                        singleEvent.value = DepositSmsEvent.ShowResult(
                            DepositCreateResult.Error(
                                resourceProvider.getString(R.string.sms_error_cant_sign),
                                false
                            )
                        )
                    }
                    1203 -> {
                        singleEvent.value = DepositSmsEvent.TimerController.StopTimer
                        singleEvent.value = DepositSmsEvent.ShowResult(
                            DepositCreateResult.Error(
                                resourceProvider.getString(R.string.sms_error_check_sign),
                                false
                            )
                        )
                    }
                    else -> {
                        when {
                            // For other business codes, a 4xx status such as 403 shows Rejected
                            // and leaves the timer running. Any other status stops the timer and
                            // shows a generic error.
                            e.httpCode in http4xxErrorRange -> singleEvent.value =
                                DepositSmsEvent.ShowResult(DepositCreateResult.Rejected)

                            else -> {
                                singleEvent.value = DepositSmsEvent.TimerController.StopTimer
                                singleEvent.value = DepositSmsEvent.ShowResult(DepositCreateResult.Error())
                            }
                        }
                    }
                }
            }
            is Error.NetworkError -> handleNetworkException()
            is Error.SsoError -> {
                singleEvent.value = DepositSmsEvent.ShowResult(DepositCreateResult.Error())
            }
            is Error.UnknownError -> {
                // A throwable that is not an HttpException gives null. null is not in the range,
                // so it falls to the generic error.
                when ((e.throwable as? HttpException)?.code() in http4xxErrorRange) {
                    true -> singleEvent.value = DepositSmsEvent.ShowResult(DepositCreateResult.Rejected)
                    else -> singleEvent.value = DepositSmsEvent.ShowResult(DepositCreateResult.Error())
                }
            }
        }.exhaustive
    }

    /*Метод отправки аналитических меток после показа экрана смс-подписи*/
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            // The duration counts from construction, because metricsStartTimeMs is never reset.
            // For example, a start at 1000 ms and a success at 3500 ms report 2500.
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.SMS,
                eventContext = "deposit",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    fun preSign() {
        // Any exception thrown in this block goes to provideError.
        viewModelScope.launch(handlerException(::provideError)) {
            lastRequest = LastRequest.PRESIGN
            sendAction(Action.LoadingPresign)

            if (calculatedHash == null) {
                // The hash is computed off the main thread, and only on the first attempt.
                calculatedHash = withContext(coroutineContextProvider.default) {
                    interactor.calculatePreSignHash(preSignData)
                }
            }

            presignResult = interactor.preSign(
                organizationId = preSignData.orgId,
                hash = calculatedHash!!
            ).preSignResult

            // The events run in order: the view learns of success, drops input focus, and then
            // starts the resend timer.
            sendAction(Action.PreSignSuccess)
            singleEvent.value = DepositSmsEvent.PreSignSuccess
            singleEvent.value = DepositSmsEvent.HideEditTextFocus(true)
            singleEvent.value = DepositSmsEvent.TimerController.StartTimer
            sendAnalyticMetrics()
        }
    }

    /**
     * Retries whichever request ran last; it does nothing before any request has started.
     */
    fun repeatRequest() {
        when (lastRequest) {
            LastRequest.PRESIGN -> preSign()
            LastRequest.SIGN -> sign()
            null -> Unit
        }
    }

    fun sign() {
        // Set before the length check, so a later retry still targets sign even if this call
        // returned early.
        lastRequest = LastRequest.SIGN

        // A code shorter than four characters, such as "123", sends no request.
        if (code.length < 4) return

        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(Action.LoadingSign)
            val result = interactor.sign(
                data = preSignData,
                otpId = presignResult.otpId,
                pwd = code
            )

            // Sends the success reaction without waiting on it; a failure there does not block the
            // success result.
            launchWithIgnoreException {
                reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
            }

            sendAction(Action.SignSuccess)
            singleEvent.value = DepositSmsEvent.ShowResult(DepositCreateResult.Success(result.information))
        }
    }
}
