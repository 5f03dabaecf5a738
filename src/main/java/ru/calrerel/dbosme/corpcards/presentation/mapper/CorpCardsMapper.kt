/*
 * Turns a cards-list response into one display card item per card, in the response's order. Each
 * card's system and status are resolved once, and the private helpers then read them. The status
 * alone picks the card's background, circles background and text colours. The list-level services
 * are searched per card to attach a cashback status.
 */
package ru.calrerel.dbosme.corpcards.presentation.mapper

import ru.calrerel.dbosme.core.utils.CardStatus
import ru.calrerel.dbosme.core.utils.CardSystemType
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.api.CardMapper
import ru.calrerel.dbosme.corpcards.api.model.CardResponse
import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.ServicesCards
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

class CorpCardsMapper : ICorpCardsMapper {

    /**
     * When selectedIdCard is null, no card with a non-null id is marked selected. Only the last
     * element gets bottom padding, so a one-card list pads that single card.
     */
    override fun mapToUiModel(
        cardsListResponse: CardsListResponse,
        selectedIdCard: String?
    ): List<ICardItem> {

        return cardsListResponse.cardsList.mapIndexed { index, cardResponse ->
            val cardSystemType: CardSystemType = CardSystemType.getType(cardResponse.cardSystem)
            val cardStatus: CardStatus = CardStatus.getStatus(cardResponse.cardStatus)

            // failText carries the status description only for non-active cards, and is empty for
            // active ones. A null amount or card type becomes an empty string rather than null.
            CardItem(
                cardId = cardResponse.cardId,
                activeStatus = isActiveCard(cardStatus),
                failText = if (isActiveCard(cardStatus).not()) cardResponse.statusDesc else "",
                secondName = cardResponse.cardLastName,
                firstName = cardResponse.cardFirstName,
                hasBottomPadding = (index == cardsListResponse.cardsList.size - 1),
                cardImage = CardMapper.getImageFromCardValue(cardSystemType),
                cardBackground = getBackgroundFromCardStatus(cardStatus),
                cardCirclesBackground = getCirclesBackground(cardStatus),
                cardNumberTextColor = getCardNumberTextColor(cardStatus),
                dateFioTextColor = getDateFioTextColor(cardStatus),
                firstCardNumbers = getCardNumbers(cardResponse.cardNumber, true),
                lastCardNumbers = getCardNumbers(cardResponse.cardNumber, false),
                date = getFormattedDate(cardResponse.expDate),
                amount = cardResponse.amount?.let {
                    CurrencyUtils.combineWithCurrency(
                        cardResponse.currency,
                        it
                    )
                } ?: "",
                isSelected = cardResponse.cardId == selectedIdCard,
                cardSystem = cardSystemType,
                cardStatus = cardStatus,
                cardType = cardResponse.cardType ?: "",
                isRubleCurrency = (cardResponse.currency == CurrencyCode.RUBLE.code),
                cashBackStatus = mapCashbackStatus(cardResponse, cardsListResponse.services)
            )
        }
    }

    /**
     * Each of these when blocks lists the three statuses with no else branch, so a new CardStatus
     * subtype would stop compiling until every helper handles it.
     */
    private fun getBackgroundFromCardStatus(cardStatus: CardStatus): Int {
        return when (cardStatus) {
            is CardStatus.Closed -> R.drawable.background_copr_card_closed
            is CardStatus.Active -> R.drawable.ic_card_bg
            is CardStatus.Blocked -> R.drawable.background_corp_card_blocked
        }
    }

    private fun getCirclesBackground(cardStatus: CardStatus): Int {
        return when (cardStatus) {
            is CardStatus.Closed -> R.drawable.background_circle_cards_closed
            is CardStatus.Active -> R.drawable.background_circle_cards_active
            is CardStatus.Blocked -> R.drawable.background_circle_cards_blocked
        }
    }

    private fun getCardNumberTextColor(cardStatus: CardStatus): Int {
        return when (cardStatus) {
            is CardStatus.Closed -> ru.calrerel.dbosme.framework.R.color.subtitle_appeal
            is CardStatus.Active -> android.R.color.black
            is CardStatus.Blocked -> ru.calrerel.dbosme.framework.R.color.color_red_dark_2
        }
    }

    /**
     * Closed and Blocked share the same muted colour here, unlike the card-number colour, where
     * Blocked gets its own red.
     */
    private fun getDateFioTextColor(cardStatus: CardStatus): Int {
        return when (cardStatus) {
            is CardStatus.Closed,
            is CardStatus.Blocked -> ru.calrerel.dbosme.framework.R.color.subtitle_appeal
            is CardStatus.Active -> android.R.color.black
        }
    }

    private fun isActiveCard(cardStatus: CardStatus): Boolean {
        return cardStatus == CardStatus.Active
    }

    /**
     * Splits on the literal mask, so "1234XXXXXXXX5678" gives "1234" for the first part and "5678"
     * for the last. If the mask is absent, both parts are the whole number.
     */
    private fun getCardNumbers(cardNumber: String, isFirstNumbers: Boolean): String {
        val splittedCardNumber = cardNumber.split("XXXXXXXX")

        return if (isFirstNumbers) splittedCardNumber.first() else splittedCardNumber.last()
    }

    /**
     * Expects a "YYYY-MM…" shape and returns "MM / YYYY". Input without a "-" has no second part
     * and throws IndexOutOfBoundsException.
     */
    private fun getFormattedDate(expDate: String): String {
        val expDateSplit = expDate.split("-")
        return expDateSplit[1] + " / " + expDateSplit.first()
    }

    /**
     * Returns null when services are null, when no entry matches both the card id and the cashback
     * code, or when the matching entry's status is null. Only the first match counts.
     */
    private fun mapCashbackStatus(
        cardResponse: CardResponse,
        servicesCards: List<ServicesCards>?
    ): CashBackStatus? {
        return servicesCards?.firstOrNull {
            cardResponse.cardId == it.cardId &&
                    it.svcCode == SVC_CODE_CASHBACK
        }?.status?.let {
            CashBackStatus.getStatus(it)
        }
    }

    companion object {
        const val SVC_CODE_CASHBACK = "MTS_CASHBKK_CORP"
    }
}
