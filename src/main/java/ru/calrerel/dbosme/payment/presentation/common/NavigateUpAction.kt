/*
 * Parameterless action that calls the view model's navigateUp each time it is invoked.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal class NavigateUpAction(
    private val viewModel: BasePaymentViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.navigateUp()
    }
}
