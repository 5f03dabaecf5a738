/*
 * Callback that asks the view model to fetch cards for the given account number.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutFetchCards(
    private val fragment: MainScreenFragment
) : (String) -> Unit {

    override fun invoke(number: String) {
        fragment.viewModel.fetchCards(number)
    }
}
