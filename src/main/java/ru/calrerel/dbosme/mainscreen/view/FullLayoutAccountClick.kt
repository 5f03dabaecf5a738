/*
 * Callback for an account tap: it reports the number to the view model, then opens the account
 * screen with the full detail list.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutAccountClick(
    private val fragment: MainScreenFragment
) : (String) -> Unit {

    override fun invoke(number: String) {
        fragment.viewModel.onAccountClicked(number)
        with(fragment) {
            // If no account has the given number, the first account is used instead; with an empty
            // list the index lookup throws.
            navigator.navigateToAccount(
                account = viewModel.accountsForDetailList.find { it.number == number }
                    ?: viewModel.accountsForDetailList[0],
                accounts = viewModel.accountsForDetailList
            )
        }
    }
}
