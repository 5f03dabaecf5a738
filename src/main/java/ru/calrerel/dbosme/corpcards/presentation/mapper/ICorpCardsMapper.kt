/*
 * Contract for turning a cards-list response into display card items, marking the selected card.
 */
package ru.calrerel.dbosme.corpcards.presentation.mapper

import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem

interface ICorpCardsMapper {

    fun mapToUiModel(
        cardsListResponse: CardsListResponse,
        selectedIdCard: String?
    ): List<ICardItem>
}
