/*
 * Flips the shared expanded flag and requests cards for the account number only when opening with
 * no cards loaded yet. It clears the discrepancy flag on every call.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

class AccountCardsToggleAction(
    private val accountModel: AccountUiModel,
    private val fetchCards: (String) -> Unit,
    private val cardsExpanded: MutableState<Boolean>,
    private val isDiscrepancy: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flip must come first because the fetch check reads the new value, so collapsing
        // never calls fetchCards.
        cardsExpanded.value = !cardsExpanded.value

        // Cards are loaded lazily the first time the block is expanded
        val cardsEmpty = accountModel.cardsIncluded.isNullOrEmpty()
        if (cardsEmpty && cardsExpanded.value) {
            fetchCards(accountModel.number)
        }
        isDiscrepancy.value = false
    }
}
