/*
 * Sends document-number loading errors to the view model's general handleError, with no handling
 * specific to document numbers.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class LoadDocNumberErrorHandler(
    private val viewModel: RegistryPaymentViewModel,
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.handleError(error)
    }
}
