/*
 * Binds a card model and an account type to a three-argument open callback. When invoked, it
 * passes the account number, the card ID and the type, in that order.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.mainscreen.view.model.CardUiModel

class CardOpenAction(
    private val openCard: (String, String, CardAccountType) -> Unit,
    private val item: CardUiModel,
    private val accountType: CardAccountType
) : () -> Unit {
    override fun invoke() {
        openCard(item.accountNumber, item.cardId, accountType)
    }
}
