/*
 * Parameterless action that calls the view model's navigateUp, doing exactly what NavigateUpAction
 * does.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal class RequisitesErrorNavigateUpAction(
    private val viewModel: BasePaymentViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.navigateUp()
    }
}
