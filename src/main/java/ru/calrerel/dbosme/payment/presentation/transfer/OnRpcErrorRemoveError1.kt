package ru.calrerel.dbosme.payment.presentation.transfer

/**
 * Error-clearing callback; invoking it does nothing beyond calling removeError.
 */
internal class OnRpcErrorRemoveError1(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.removeError() }
}
