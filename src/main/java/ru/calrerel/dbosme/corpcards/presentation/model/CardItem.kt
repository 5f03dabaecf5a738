/*
 * Holds the display data for one card in a list of ICardItem entries, with colors and image as Int
 * values and card details as preformatted strings. Both derived properties are computed once from
 * cardType when the instance is built.
 */
package ru.calrerel.dbosme.corpcards.presentation.model

import java.util.Locale

import ru.calrerel.dbosme.core.domain.CardType
import ru.calrerel.dbosme.core.utils.CardStatus
import ru.calrerel.dbosme.core.utils.CardSystemType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus

data class CardItem(
    override val cardId: String,
    val activeStatus: Boolean,
    val failText: String,
    val amount: String,
    val cardImage: Int?,
    val cardSystem: CardSystemType,
    val cardBackground: Int,
    val cardNumberTextColor: Int,
    val cardCirclesBackground: Int,
    val secondName: String,
    val firstName: String,
    val dateFioTextColor: Int,
    val firstCardNumbers: String,
    val date: String,
    val lastCardNumbers: String,
    val hasBottomPadding: Boolean,
    override var isSelected: Boolean = false,
    val cardStatus: CardStatus,
    val cardType: String,
    val isRubleCurrency: Boolean,
    val cashBackStatus: CashBackStatus?,
) : ICardItem() {

    /**
     * True only when cardType exactly equals CardType.VIRTUAL.value; the comparison is
     * case-sensitive.
     */
    val isVirtual = cardType == CardType.VIRTUAL.value

    /**
     * Capitalizes only the first character, so "virtual" becomes "Virtual".
     */
    val cardTypeTitle = cardType.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
}
