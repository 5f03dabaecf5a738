/*
 * Parameterless action that asks the view model to load the current account requisites on every
 * invocation.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal class LoadCurrentAccountRequisitesAction(
    private val viewModel: BasePaymentViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.loadCurrentAccountRequisites()
    }
}
