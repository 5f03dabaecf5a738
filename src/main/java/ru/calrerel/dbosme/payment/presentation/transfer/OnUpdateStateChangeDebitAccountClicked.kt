/*
 * No-argument callback forwarding each invocation to the view model's onChangeDebitAccountClicked.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

internal class OnUpdateStateChangeDebitAccountClicked(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.onChangeDebitAccountClicked() }
}
