/*
 * Sends data-loading errors to the view model's shared handleError, the same path used by the
 * document-number and requisites handlers.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class LoadDataErrorHandler(
    private val viewModel: RegistryPaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleError(error)
    }
}
