/*
 * Callback adapter forwarding each BaseStateViewModel.Error it receives straight to the view
 * model's onRpcError.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class TransferFundsOnRpcError(
    private val viewModel: TransferPaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(p1: BaseStateViewModel.Error) { viewModel.onRpcError(p1) }
}
