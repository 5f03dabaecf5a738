/*
 * Invoking this callback just calls removeError on the held view model.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

internal class OnRpcErrorDialogRemoveError(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.removeError() }
}
