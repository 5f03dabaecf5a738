/*
 * Two data-free user events from the termination screen: confirm and retry.
 */
package ru.calrerel.dbosme.deposit.terminate

sealed class TerminateDepositEvent {
    object OnConfirmClicked : TerminateDepositEvent()

    object OnRetryClicked : TerminateDepositEvent()
}
