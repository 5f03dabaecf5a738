/*
 * Wraps the view model's onInitError as a function object, so it can be passed where an error
 * callback is expected.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class OnInitErrorReference(private val viewModel: BudgetPaymentViewModel) :
    (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.onInitError(error)
    }
}
