/*
 * Callback for a card tap inside an account: it reports the click to the view model, then opens
 * the cards screen for that account, card and type.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.corpcards.api.CardAccountType

internal class FullLayoutAccountCardClick(
    private val fragment: MainScreenFragment
) : (String, String, CardAccountType) -> Unit {

    override fun invoke(accountNumber: String, cardId: String, accountType: CardAccountType) {
        fragment.viewModel.onAccountCardClicked()
        fragment.navigator.navigateToCards(accountNumber, cardId, accountType)
    }
}
