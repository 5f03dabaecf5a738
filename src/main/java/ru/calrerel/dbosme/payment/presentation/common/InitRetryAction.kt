/*
 * Parameterless action that reruns the view model's init each time it is invoked.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal class InitRetryAction(
    private val viewModel: BasePaymentViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.init()
    }
}
