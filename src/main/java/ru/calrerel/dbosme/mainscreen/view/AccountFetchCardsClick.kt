package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

/**
 * Toggles the account's card list; loads the cards when the list gets expanded and none are loaded yet.
 */
class AccountFetchCardsClick(
    private val accountModel: AccountUiModel,
    private val fetchCards: (String) -> Unit,
    private val cardsExpanded: MutableState<Boolean>,
    private val isDiscrepancy: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        cardsExpanded.value = !cardsExpanded.value
        // Reads the value just toggled, so collapsing never fetches; null or empty cards trigger a
        // load.
        if (accountModel.cardsIncluded.isNullOrEmpty() && cardsExpanded.value){
            fetchCards(accountModel.number)
        }
        // Reset on every tap, whether expanding or collapsing.
        isDiscrepancy.value = false
    }
}
