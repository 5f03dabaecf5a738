package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.core.data.BaseStateViewModel

/**
 * Bound to the view model's onDepositsLoadError, taking one argument.
 */
internal class FetchDepositsErrorHandler(private val viewModel: MainScreenViewModel) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.onDepositsLoadError(error)
    }
}
