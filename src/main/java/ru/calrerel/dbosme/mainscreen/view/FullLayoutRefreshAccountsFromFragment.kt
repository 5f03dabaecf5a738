/*
 * Callback that reloads accounts through the fragment's view model, read anew on each call.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutRefreshAccountsFromFragment(
    private val fragment: MainScreenFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.getAccounts()
    }
}
