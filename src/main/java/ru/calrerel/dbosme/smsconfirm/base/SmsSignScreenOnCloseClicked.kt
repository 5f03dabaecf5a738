/*
 * No-argument callback that sends OnCloseClicked to the given event handler each time it runs.
 */
package ru.calrerel.dbosme.smsconfirm.base

internal class SmsSignScreenOnCloseClicked(
    private val onViewEvent: (SmsSignViewEvent) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onViewEvent.invoke(SmsSignViewEvent.OnCloseClicked)
    }
}
