/*
 * No-argument callback that sends OnRetryClicked to the given event handler each time it runs.
 */
package ru.calrerel.dbosme.smsconfirm.base

internal class SmsSignScreenOnRetryClicked(
    private val onViewEvent: (SmsSignViewEvent) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onViewEvent.invoke(SmsSignViewEvent.OnRetryClicked)
    }
}
