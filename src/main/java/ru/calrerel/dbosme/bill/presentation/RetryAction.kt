/*
 * Wraps the view model's onRetry as a no-argument callback that can be passed wherever a retry
 * handler is expected.
 */
package ru.calrerel.dbosme.bill.presentation

import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

internal class RetryAction(val viewModel: BillListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onRetry()
    }
}
