/*
 * Sends requisites-loading errors to the view model's general handleError, the same path used for
 * the other loading failures.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class LoadRequisitesErrorHandler(
    private val viewModel: RegistryPaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleError(error)
    }
}
