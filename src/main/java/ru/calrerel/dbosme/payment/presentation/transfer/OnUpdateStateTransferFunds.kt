/*
 * Each invocation of this callback triggers the view model's transferFunds.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

internal class OnUpdateStateTransferFunds(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.transferFunds() }
}
