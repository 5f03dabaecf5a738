/*
 * Callback that forwards every shown account card model to the view model's onAccountCardShown and
 * does nothing else.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

internal class FullLayoutAccountCardShown(
    private val fragment: MainScreenFragment
) : (AccountUiModel) -> Unit {

    override fun invoke(model: AccountUiModel) {
        fragment.viewModel.onAccountCardShown(model)
    }
}
