/*
 * Callback object taking a PaymentType that it ignores; invoking it has no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.PaymentType

private object UiStateSuccessCallback11 : (PaymentType) -> Unit {
    override fun invoke(type: PaymentType) {}
}
