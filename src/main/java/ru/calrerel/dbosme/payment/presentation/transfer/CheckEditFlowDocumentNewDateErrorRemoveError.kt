/*
 * No-argument callback object that forwards each invocation to the view model's removeError.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

internal class CheckEditFlowDocumentNewDateErrorRemoveError(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.removeError() }
}
