/*
 * Callback that passes its string argument unchanged to the view model's onHideAccountsCreateAppl.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutHideAccountsCreateAppl(
    private val fragment: MainScreenFragment
) : (String) -> Unit {

    override fun invoke(get_accounts: String) {
        fragment.viewModel.onHideAccountsCreateAppl(get_accounts)
    }
}
