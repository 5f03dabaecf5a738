/*
 * Callable object that hands each template payment error to the view model's
 * onTemplatePaymentError and holds only that reference.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class TemplatePaymentErrorHandler(private val receiver: AccountOperationsViewModel) :
    (BaseStateViewModel.Error) -> Unit {
    override fun invoke(p1: BaseStateViewModel.Error) {
        receiver.onTemplatePaymentError(p1)
    }
}
