/*
 * One-time requests to navigate back or to close with a success flag.
 */
package ru.calrerel.dbosme.smsconfirm.base

sealed class ViewEvent {
    object NavigateBack : ViewEvent()
    class Close(val isSuccess: Boolean) : ViewEvent()
}
