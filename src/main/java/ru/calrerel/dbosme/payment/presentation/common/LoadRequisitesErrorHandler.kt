/*
 * Error callback that passes each error it receives straight to the view model's
 * onRequisitesLoadingError, with no filtering or mapping.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class LoadRequisitesErrorHandler(
    private val viewModel: BasePaymentViewModel
) : (BaseStateViewModel.Error) -> Unit {

    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.onRequisitesLoadingError(error)
    }
}
