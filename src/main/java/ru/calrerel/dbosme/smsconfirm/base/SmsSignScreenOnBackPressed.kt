/*
 * No-argument callback that sends OnBackPressed to the given event handler each time it runs.
 */
package ru.calrerel.dbosme.smsconfirm.base

internal class SmsSignScreenOnBackPressed(
    private val onViewEvent: (SmsSignViewEvent) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onViewEvent.invoke(SmsSignViewEvent.OnBackPressed)
    }
}
