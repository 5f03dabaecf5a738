/*
 * Returns the cards list taken from the supplied CorpCardsMocks receiver, unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse

internal suspend fun getCardsListNewMock(
    receiver: CorpCardsMocks
): CardsListResponse {
    return receiver.getCardsList()
}
