/*
 * Wraps onRepeatPaymentError as an (Error) -> Unit value for code that expects a plain error
 * callback.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class RepeatPaymentErrorHandler(private val receiver: AccountOperationsViewModel) :
    (BaseStateViewModel.Error) -> Unit {
    override fun invoke(p1: BaseStateViewModel.Error) {
        receiver.onRepeatPaymentError(p1)
    }
}
