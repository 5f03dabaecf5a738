/*
 * Defines the data-source contract that returns raw responses: the cards for an account, and one
 * page of a card's transactions under a filter, with a nullable lastTran passed alongside the page
 * number.
 */
package ru.calrerel.dbosme.corpcards.api

import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.CorpFilterRequest
import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsResponse

interface ICorpTransactionRepository {
    suspend fun getCardsList(
        accountNumber: String,
    ): CardsListResponse
    suspend fun getTransactions(
        cardId: String,
        filter: CorpFilterRequest,
        page: Int,
        lastTran: String?
    ): CorpTransactionsResponse
}
