/*
 * Sealed set of events for a deposit SMS confirmation flow, covering progress, keyboard focus,
 * code errors, timer control and results; being sealed, a when over it can cover every case
 * without an else branch.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.deposit

import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult

sealed interface DepositSmsEvent {
    class ShowProgress(
        val isProgress: Boolean,
    ) : DepositSmsEvent

    class HideEditTextFocus(
        val showKeyBoard: Boolean,
    ) : DepositSmsEvent

    /**
     * errorText is nullable, so the event may carry no message.
     */
    class SmsCodeError(
        val errorText: String?,
    ) : DepositSmsEvent

    /**
     * Nested sealed group lets a handler match both timer events as one case.
     */
    sealed interface TimerController : DepositSmsEvent {
        /**
         * Запуск таймера
         * */
        object StartTimer : TimerController

        /**
         * Остановка таймера
         * */
        object StopTimer : TimerController
    }

    object PreSignSuccess : DepositSmsEvent

    class ShowResult(val result: DepositCreateResult) : DepositSmsEvent

    object ShowSignNetworkErrorDialog : DepositSmsEvent
}
