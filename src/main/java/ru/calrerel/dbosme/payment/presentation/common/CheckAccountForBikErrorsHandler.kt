/*
 * Error callback that forwards each error it receives to the view model's
 * handleCheckAccountErrors, for any place expecting an error handler.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class CheckAccountForBikErrorsHandler(
    private val viewModel: BasePaymentViewModel
) : (BaseStateViewModel.Error) -> Unit {

    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleCheckAccountErrors(error)
    }
}
