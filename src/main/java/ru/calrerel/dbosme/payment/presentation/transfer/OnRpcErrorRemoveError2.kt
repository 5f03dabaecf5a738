package ru.calrerel.dbosme.payment.presentation.transfer

/**
 * Identical to OnRpcErrorRemoveError1; both only delegate to removeError.
 */
internal class OnRpcErrorRemoveError2(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.removeError() }
}
