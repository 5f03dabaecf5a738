/*
 * Function0 wrapper that runs the supplied onClick lambda each time it is invoked.
 */
package ru.calrerel.dbosme.smsconfirm.base

internal class SmsTimerClick(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
