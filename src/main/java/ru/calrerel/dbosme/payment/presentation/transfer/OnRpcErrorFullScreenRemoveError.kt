package ru.calrerel.dbosme.payment.presentation.transfer

/**
 * Identical to OnRpcErrorDialogRemoveError; both only delegate to removeError.
 */
internal class OnRpcErrorFullScreenRemoveError(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.removeError() }
}
