/*
 * Immutable UI state for an SMS code signing screen, holding the phone number, titles, the entered
 * code, a resend timer and the current screen phase. Two values are derived from screenState in
 * the class body: the visible timer and toolbar visibility. Because they are computed in the
 * constructor, any copy with a new screenState recomputes them, and the private _timerState
 * surfaces only outside Loading.
 */
package ru.calrerel.dbosme.smsconfirm.base

import ru.calrerel.dbosme.core.data.BaseViewState

data class SmsSignViewState(
    val phoneNumber: String?,
    val toolbarTitle: String,
    val businessErrorScreenTitle: String,
    val generalErrorScreenTitle: String? = null,
    val code: String = "",
    val codeLength: Int = 4,
    private val _timerState: TimerState = TimerState.Idle,
    val screenState: ScreenState = ScreenState.Loading
) : BaseViewState {
    /**
     * Evaluated once per instance; for example, Loading with _timerState Countdown(30) exposes
     * Idle, while AwaitingInput exposes Countdown(30).
     */
    val timerState: TimerState = if (screenState is ScreenState.Loading){
            TimerState.Idle
        } else {
            _timerState
        }

    /**
     * The toolbar is shown only for Loading and AwaitingInput, the two phases left out of this
     * list.
     */
    val showToolbar: Boolean = !(screenState is ScreenState.SignResult
                || screenState is ScreenState.ShortResultLoading
                || screenState is ScreenState.LongResultLoading
                || screenState is ScreenState.NetworkError
                || screenState is ScreenState.BusinessError
                || screenState is ScreenState.OtherError)

    sealed class TimerState {
        data class Countdown(val secondsLeft: Int) : TimerState() {
            /**
             * Pads one-character values to two characters: 5 becomes "05", 12 stays "12", and -5
             * already has two characters, so it stays "-5".
             */
            val formattedSeconds: String = secondsLeft.toString().let { if (it.length == 1) "0$it" else it }
        }

        object Resend : TimerState()
        object Idle : TimerState()
    }

    sealed class ScreenState {
        object Loading : ScreenState()
        class BusinessError(val title: String?, val message: String?, val fadeInAnimation: Boolean = false) : ScreenState()
        class OtherError(val fadeInAnimation: Boolean = false) : ScreenState()
        class NetworkError(val fadeInAnimation: Boolean = false) : ScreenState()
        class AwaitingInput(val errorMessage: String?) : ScreenState()
        class ShortResultLoading(val fadeInAnimation: Boolean = false) : ScreenState()
        class LongResultLoading(val title: String?, val message: String?, val fadeInAnimation: Boolean = false, val expandAnimation: Boolean = false) : ScreenState()
        /**
         * Checking for SignResult matches all three outcomes at once, as showToolbar does.
         */
        sealed class SignResult : ScreenState() {
            class SignSuccess(val title: String?, val message: String?, val fadeInAnimation: Boolean = false, val expandAnimation: Boolean = false ) : SignResult()
            class SignFailure(val title: String?, val message: String?, val fadeInAnimation: Boolean = false, val expandAnimation: Boolean = false) : SignResult()
            class SignWarning(val title: String?, val message: String?, val fadeInAnimation: Boolean = false, val expandAnimation: Boolean = false) : SignResult()
        }
    }
}
