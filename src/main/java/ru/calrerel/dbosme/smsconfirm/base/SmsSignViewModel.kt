/*
 * A base ViewModel for an SMS confirmation screen: it asks for a code (preSign), counts down until
 * a resend is allowed, collects the digits and submits them (sign) once the full length is typed.
 * Subclasses supply preSign and sign and may override the error hooks. onUpdateState turns each
 * SmsSignAction into a copy of the current state. lastJob holds the single running preSign or sign
 * coroutine and what kind it was, so retry can repeat it; timerJob holds the countdown separately.
 * Failures from either coroutine go to handlePreSignError or handleSignError; for each, the
 * subclass hook is asked before the default mapping.
 */
package ru.calrerel.dbosme.smsconfirm.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.TimerState
import ru.calrerel.dbosme.smsscreen.R

/**
 * phoneNumber only seeds the default initial state; initialize decides at runtime whether a code
 * must still be requested.
 */
abstract class SmsSignViewModel(
    phoneNumber: String? = null,
    resourceProvider: ResourceProvider,
    initialState: SmsSignViewState = SmsSignViewState(
        phoneNumber = phoneNumber,
        toolbarTitle = resourceProvider.getString(R.string.sms_screen_title),
        businessErrorScreenTitle = resourceProvider.getString(ru.calrerel.dbosme.framework.R.string.error_screen_unknown_title)
    )
) : BaseStateViewModel<SmsSignViewState, SmsSignAction>(
    initialState = initialState
) {

    /**
     * These numbers are compared with BusinessError.code in handleCommonSignErrors; any other
     * business code is left to onSignError or the default mapping.
     */
    enum class DefaultSmsErrorCode(val code: Int) {
        CANT_SIGN(code = 1201),
        WRONG_CODE(code = 1202),
        SIGN_CHECK_ERROR(code = 1203),
        EXPIRED_CODE(code = 1204),
    }

    /**
     * Основная логика
     */

    abstract suspend fun preSign(): String
    /**
     * The returned success action is sent unchanged; failures reach handleSignError through the
     * exception handler given to launch.
     */
    abstract suspend fun sign(code: String): SmsSignAction.ShowSignSuccess

    /**
     * Stored next to the running job so onRetry knows whether to repeat the request or the
     * submission.
     */
    enum class LastMethod {
        PRE_SIGN,
        SIGN
    }

    val event = SingleLiveEvent<ViewEvent>()

    /**
     * Starting a new preSign or sign cancels the job held here first, so at most one of them runs
     * from this field at a time.
     */
    private var lastJob: Pair<Job, LastMethod>? = null
    /**
     * Cancelled on EXPIRED_CODE so the resend button is not overwritten by later countdown ticks.
     */
    private var timerJob: Job? = null

    /**
     * [isPreSign] - флаг, который указывает на то, что ошибка была получена при вызове preSign.
     */
    private fun getDefaultErrorAction(error: Error, isPreSign: Boolean): SmsSignAction.ShowError = when (error) {
        // Network errors get the same screen whether they came from preSign or sign.
        Error.NetworkError -> SmsSignAction.ShowError.ShowNetworkError
        is Error.BusinessError -> {
            // A business error while requesting the code becomes a business-error screen with the
            // text as message; during signing it becomes a sign failure with the text as title.
            if (isPreSign) {
                SmsSignAction.ShowError.ShowBusinessError(
                    title = null,
                    message = error.message,
                )
            } else {
                SmsSignAction.ShowError.ShowSignFailure(
                    title = error.message
                )
            }
        }
        is Error.SsoError,
        is Error.UnknownError -> SmsSignAction.ShowError.ShowOtherError
    }.exhaustive

    /**
     * Returns true when the error was fully handled here. For example, code 1202 clears the input
     * and shows the message while staying in AwaitingInput. Other codes and non-business errors
     * yield null, so the result is false.
     */
    private fun handleCommonSignErrors(error: Error): Boolean {
        return when (error) {
            is Error.BusinessError -> when (error.code) {
                DefaultSmsErrorCode.CANT_SIGN.code, DefaultSmsErrorCode.SIGN_CHECK_ERROR.code -> {
                    sendAction(
                        viewAction = SmsSignAction.ShowError.ShowSignFailure(
                            title = error.message
                        )
                    )
                }
                DefaultSmsErrorCode.WRONG_CODE.code -> {
                    sendAction(SmsSignAction.ClearUserInput)
                    sendAction(SmsSignAction.ShowErrorMessage(error.message))
                }
                // The order is: clear the input, stop the countdown, offer resend, then show the
                // message; the last action sets AwaitingInput with the error text.
                DefaultSmsErrorCode.EXPIRED_CODE.code -> {
                    sendAction(SmsSignAction.ClearUserInput)
                    timerJob?.cancel()
                    sendAction(SmsSignAction.ShowResendCodeButton)
                    sendAction(SmsSignAction.ShowErrorMessage(error.message))
                }
                else -> null
            }

            Error.NetworkError,
            is Error.SsoError,
            is Error.UnknownError -> null
        }.exhaustive != null
    }

    /**
     * A non-null action from the subclass hook replaces the default mapping.
     */
    internal fun handlePreSignError(error: Error) {
        val action = onPreSignError(error = error)

        sendAction(viewAction = action ?: getDefaultErrorAction(error, true))
    }

    internal fun handleSignError(error: Error) {
        // The reaction runs in its own coroutine, so showing the error does not wait for it.
        launchWithIgnoreException {
            sendErrorIncomingReaction()
        }

        // The shared codes are handled before onSignError, so a subclass cannot override them
        // through that hook.
        if (!handleCommonSignErrors(error = error)) {
            val action = onSignError(error = error)

            sendAction(viewAction = action ?: getDefaultErrorAction(error, false))
        }
    }

    private fun invokePreSign() {
        lastJob?.first?.cancel()

        val job = viewModelScope.launch(handlerException(::handlePreSignError)) {
            // The old input and timer are cleared and the loader is shown before the request
            // starts.
            sendAction(SmsSignAction.ClearUserInput)
            sendAction(SmsSignAction.HideTimer)
            sendAction(SmsSignAction.ShowLoader)

            val phoneNumber = preSign()

            // The phone number returned by preSign moves the screen to AwaitingInput; the
            // countdown starts only after this succeeds.
            sendAction(SmsSignAction.ShowUserInput(phoneNumber = phoneNumber))

            startTimer()
        }

        lastJob = job to LastMethod.PRE_SIGN
    }

    private fun invokeSign() {
        val code = state.code

        // Only a complete code is submitted. With codeLength 6, "123" returns here and leaves any
        // running job alone.
        if (code.length != state.codeLength) return

        lastJob?.first?.cancel()

        val job = viewModelScope.launch(handlerException(::handleSignError)) {
            sendAction(SmsSignAction.ShowLoader)

            // code was read before launch, so later edits do not change what is submitted.
            val action = sign(code = code)

            sendAction(viewAction = action)
        }

        lastJob = job to LastMethod.SIGN
    }

    /**
     * Визуальная часть
     */

    open suspend fun sendErrorIncomingReaction() {}

    /**
     * Sends 30, 29 … 1 one second apart, then shows the resend button, about 30 seconds in total.
     */
    private fun startTimer() {
        timerJob = viewModelScope.launch {
            for (i in TIMER_START_VALUE downTo 1) {
                sendAction(SmsSignAction.UpdateTimer(i))

                delay(TIMER_DELAY)
            }

            sendAction(SmsSignAction.ShowResendCodeButton)
        }
    }

    private fun onCodeChanged(code: String) {
        // Input is ignored while loading or while a result or error screen is shown.
        if (state.screenState !is ScreenState.AwaitingInput) return

        // Non-digits are dropped and the result is cut to codeLength, e.g. "12-34a5678" with
        // length 6 becomes "123456".
        val newCode = code.filter { it.isDigit() }.take(state.codeLength)

        sendAction(SmsSignAction.UpdateCode(newCode = newCode))

        // Called on every change; invokeSign submits only once the code reaches full length.
        invokeSign()
    }

    open fun handleBackPress() {
        // Back is blocked while a request is in progress.
        if (state.screenState !is ScreenState.Loading && state.screenState !is ScreenState.ShortResultLoading) {
            event.value = ViewEvent.NavigateBack
        }
    }

    open fun handleClosePress() {
        // The Close event carries whether signing succeeded.
        event.value = ViewEvent.Close(state.screenState is ScreenState.SignResult.SignSuccess)
    }

    fun initialize(phoneNumber: String?) {
        // With no number, the code must be requested first; with one, the code is taken as already
        // sent, so input and the countdown start at once.
        if (phoneNumber.isNullOrEmpty()) invokePreSign()
        else {
            sendAction(SmsSignAction.ShowUserInput(phoneNumber = phoneNumber))

            startTimer()
        }
    }

    open fun onRetry() {
        // Falls back to PRE_SIGN when nothing has run yet. Retrying SIGN re-reads state.code and
        // does nothing if it is no longer complete.
        when (lastJob?.second ?: LastMethod.PRE_SIGN) {
            LastMethod.PRE_SIGN -> invokePreSign()
            LastMethod.SIGN -> invokeSign()
        }.exhaustive
    }

    /**
     * Returning null from either hook uses getDefaultErrorAction.
     */
    open fun onPreSignError(error: Error): SmsSignAction.ShowError? = null
    open fun onSignError(error: Error): SmsSignAction.ShowError? = null

    fun onViewEvent(event: SmsSignViewEvent) {
        when (event) {
            is SmsSignViewEvent.OnCodeChanged -> onCodeChanged(code = event.code.orEmpty())
            SmsSignViewEvent.OnResendCodeClicked -> invokePreSign()
            SmsSignViewEvent.OnRetryClicked -> onRetry()
            SmsSignViewEvent.OnBackPressed -> handleBackPress()
            SmsSignViewEvent.OnCloseClicked -> handleClosePress()
        }.exhaustive
    }

    /**
     * Timer state and screen state are separate fields, so timer actions never change the screen
     * and most screen actions leave the timer as it is.
     */
    override fun onUpdateState(viewAction: SmsSignAction) = when (viewAction) {
        is SmsSignAction.ShowUserInput -> {
            state.copy(
                phoneNumber = viewAction.phoneNumber,
                screenState = ScreenState.AwaitingInput(errorMessage = null)
            )
        }

        SmsSignAction.ClearUserInput -> {
            state.copy(code = emptyString())
        }

        SmsSignAction.ShowResendCodeButton -> {
            state.copy(
                _timerState = TimerState.Resend
            )
        }

        is SmsSignAction.UpdateTimer -> {
            state.copy(
                _timerState = TimerState.Countdown(
                    secondsLeft = viewAction.secondsLeft
                )
            )
        }

        is SmsSignAction.UpdateCode -> {
            // Typing clears any earlier error message.
            state.copy(
                code = viewAction.newCode.orEmpty(),
                screenState = ScreenState.AwaitingInput(errorMessage = null)
            )
        }

        is SmsSignAction.ShowErrorMessage -> {
            // The message is shown inside AwaitingInput so the user can type again without leaving
            // the screen.
            state.copy(
                screenState = ScreenState.AwaitingInput(errorMessage = viewAction.message)
            )
        }

        is SmsSignAction.ShowError.ShowSignFailure -> {
            state.copy(
                screenState = ScreenState.SignResult.SignFailure(
                    title = viewAction.title,
                    message = viewAction.message
                )
            )
        }

        is SmsSignAction.ShowError.ShowBusinessError -> {
            state.copy(
                screenState = ScreenState.BusinessError(
                    title = viewAction.title,
                    message = viewAction.message
                )
            )
        }

        is SmsSignAction.ShowError.ShowOtherError -> {
            state.copy(
                screenState = ScreenState.OtherError()
            )
        }

        SmsSignAction.ShowError.ShowNetworkError -> {
            state.copy(
                screenState = ScreenState.NetworkError()
            )
        }

        SmsSignAction.ShowShortResultLoader -> {
            state.copy(
                screenState = ScreenState.ShortResultLoading()
            )
        }

        SmsSignAction.HideTimer -> {
            state.copy(
                _timerState = TimerState.Idle
            )
        }

        is SmsSignAction.ShowLongResultLoader -> {
            state.copy(
                screenState = ScreenState.LongResultLoading(
                    title = viewAction.title,
                    message = viewAction.message
                )
            )
        }

        SmsSignAction.ShowLoader -> {
            state.copy(
                screenState = ScreenState.Loading
            )
        }

        is SmsSignAction.ShowError.ShowSignWarning -> {
            state.copy(
                screenState = ScreenState.SignResult.SignWarning(
                    title = viewAction.title,
                    message = viewAction.message
                )
            )
        }

        is SmsSignAction.ShowSignSuccess -> {
            state.copy(
                screenState = ScreenState.SignResult.SignSuccess(
                    title = viewAction.title,
                    message = viewAction.message,
                )
            )
        }
    }

    private companion object {
        /**
         * 30 ticks of 1000 ms each give the resend delay.
         */
        const val TIMER_START_VALUE = 30
        const val TIMER_DELAY = 1000L
    }
}
