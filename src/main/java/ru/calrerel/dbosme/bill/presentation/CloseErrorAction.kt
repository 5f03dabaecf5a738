/*
 * Wraps the view model's onCloseError as a no-argument callback that can be passed as a click
 * handler.
 */
package ru.calrerel.dbosme.bill.presentation

import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

internal class CloseErrorAction(val viewModel: BillListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseError()
    }
}
