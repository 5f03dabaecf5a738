/*
 * Event handler that ignores every SmsSignViewEvent and returns Unit with no side effects.
 */
package ru.calrerel.dbosme.smsconfirm.base

internal object SmsSignScreenPreviewEvent : (SmsSignViewEvent) -> Unit {
    override fun invoke(event: SmsSignViewEvent) = Unit
}
