/*
 * User actions from the inquiry save screen; InquirySaveScreen emits only retry and close.
 */
package ru.calrerel.dbosme.credit.inquiry_save

sealed class InquirySaveViewEvent {
    object OnBackPressed : InquirySaveViewEvent()
    object OnRetryPressed : InquirySaveViewEvent()
    object OnClosePressed : InquirySaveViewEvent()
}
