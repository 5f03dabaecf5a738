/*
 * Callback that reloads accounts through the view model it holds directly.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutRefreshAccounts(
    private val viewModel: MainScreenViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.getAccounts()
    }
}
