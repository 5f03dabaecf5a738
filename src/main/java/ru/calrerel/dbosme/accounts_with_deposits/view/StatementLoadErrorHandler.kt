/*
 * Routes each statement-loading error it receives to the view model's onStatementLoadError, as a
 * callable handler object.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class StatementLoadErrorHandler(private val receiver: AccountOperationsViewModel) :
    (BaseStateViewModel.Error) -> Unit {
    override fun invoke(p1: BaseStateViewModel.Error) {
        receiver.onStatementLoadError(p1)
    }
}
