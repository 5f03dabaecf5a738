/*
 * Function object passing an account number to the view model's card fetch.
 */
package ru.calrerel.dbosme.mainscreen.view

class FetchCardsAction(private val fragment: MainScreenFragment) : (String) -> Unit {

    override fun invoke(accountNum: String) {
        fragment.viewModel.fetchCards(accountNum)
    }
}
