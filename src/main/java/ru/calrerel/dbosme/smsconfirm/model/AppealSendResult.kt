/*
 * Sealed set of appeal-sending outcomes, progress toggles, timer commands and UI hints, so a when
 * over it can be exhaustive.
 */
package ru.calrerel.dbosme.smsconfirm.model

sealed class AppealSendResult {
    class ShowProgress(val isProgress: Boolean) : AppealSendResult()

    class SaveAppealSuccess(
        val id: String
    ) : AppealSendResult()

    class SmsCodeError(val errorText: String) : AppealSendResult()

    /**
     * Nested sealed group, so that timer start and stop can be matched together.
     */
    sealed class TimerController : AppealSendResult() {
        object StartTimer : TimerController()

        object StopTimer : TimerController()
    }

    object ConnectionError : AppealSendResult()

    object GeneralError : AppealSendResult()

    object PreSignSuccessAnalytics : AppealSendResult()

    class HideEditTextFocus(val showKeyBoard: Boolean) : AppealSendResult()
}
