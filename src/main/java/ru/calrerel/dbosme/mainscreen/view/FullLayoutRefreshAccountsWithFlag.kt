/*
 * Callback that reloads accounts, calling getAccounts with true instead of the no-argument form.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutRefreshAccountsWithFlag(
    private val fragment: MainScreenFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.getAccounts(true)
    }
}
