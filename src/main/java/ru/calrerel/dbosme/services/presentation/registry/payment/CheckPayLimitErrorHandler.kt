/*
 * Sends errors from the pay-limit check to the view model's send-payment error handling instead of
 * its general handleError path.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class CheckPayLimitErrorHandler(
    private val viewModel: RegistryPaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleSendPaymentError(error)
    }
}
