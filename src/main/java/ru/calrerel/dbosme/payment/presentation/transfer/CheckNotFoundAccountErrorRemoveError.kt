/*
 * Adapts the view model's removeError into a Kotlin function type taking nothing.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

internal class CheckNotFoundAccountErrorRemoveError(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.removeError() }
}
