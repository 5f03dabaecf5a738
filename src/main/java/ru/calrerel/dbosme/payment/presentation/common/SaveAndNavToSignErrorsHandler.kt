/*
 * Error callback that routes each error to the view model's handleSendErrors, the same target
 * CheckWithCommissionErrorsHandler uses.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class SaveAndNavToSignErrorsHandler(
    private val viewModel: BasePaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {

    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleSendErrors(error)
    }
}
