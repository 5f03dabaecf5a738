/*
 * Events the SMS signing screen reports; only OnCodeChanged carries data, a code that may be null.
 */
package ru.calrerel.dbosme.smsconfirm.base

sealed class SmsSignViewEvent {
    object OnBackPressed : SmsSignViewEvent()
    object OnCloseClicked : SmsSignViewEvent()
    object OnRetryClicked : SmsSignViewEvent()
    object OnResendCodeClicked : SmsSignViewEvent()
    class OnCodeChanged(val code: String?) : SmsSignViewEvent()
}
