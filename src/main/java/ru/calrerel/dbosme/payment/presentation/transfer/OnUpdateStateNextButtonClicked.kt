/*
 * Lets onNextButtonClicked be passed as a plain () -> Unit callback.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

internal class OnUpdateStateNextButtonClicked(
    private val viewModel: TransferPaymentViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.onNextButtonClicked() }
}
