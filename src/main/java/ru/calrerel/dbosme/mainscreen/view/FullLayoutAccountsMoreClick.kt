/*
 * Callback for the accounts more action; it only notifies the view model through
 * onAccountsMoreClicked.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutAccountsMoreClick(
    private val fragment: MainScreenFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAccountsMoreClicked()
    }
}
