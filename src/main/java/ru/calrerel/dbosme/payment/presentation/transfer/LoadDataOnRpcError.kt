/*
 * Error-handler callback that passes each BaseStateViewModel.Error unchanged to the view model's
 * onRpcError method.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class LoadDataOnRpcError(
    private val viewModel: TransferPaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(p1: BaseStateViewModel.Error) { viewModel.onRpcError(p1) }
}
