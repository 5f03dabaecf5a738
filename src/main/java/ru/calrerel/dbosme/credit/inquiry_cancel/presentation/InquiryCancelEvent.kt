/*
 * One-off navigation events: close the flow with its outcome, or go back.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

sealed class InquiryCancelEvent {
    class CloseFlow(val isSuccess: Boolean) : InquiryCancelEvent()
    object NavigateBack : InquiryCancelEvent()
}
