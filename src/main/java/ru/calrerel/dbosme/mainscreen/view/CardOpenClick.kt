/*
 * Each invocation calls openCard with the card's account number, its card id and the account type
 * given at construction, in that order.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.mainscreen.view.model.CardUiModel

class CardOpenClick(
    private val openCard: (String, String, CardAccountType) -> Unit,
    private val item: CardUiModel,
    private val accountType: CardAccountType
) : () -> Unit {
    override fun invoke() {
        openCard(item.accountNumber, item.cardId, accountType)
    }
}
