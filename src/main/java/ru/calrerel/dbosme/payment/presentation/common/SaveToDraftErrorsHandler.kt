/*
 * Error callback that routes each error to the view model's handleSaveToDraftErrors rather than to
 * the send error handling.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class SaveToDraftErrorsHandler(
    private val viewModel: BasePaymentViewModel
) : (BaseStateViewModel.Error) -> Unit {

    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleSaveToDraftErrors(error)
    }
}
