/*
 * Callback object taking a PaymentCode that it ignores; invoking it does nothing at all.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.PaymentCode

private object UiStateSuccessCallback9 : (PaymentCode) -> Unit {
    override fun invoke(code: PaymentCode) {}
}
