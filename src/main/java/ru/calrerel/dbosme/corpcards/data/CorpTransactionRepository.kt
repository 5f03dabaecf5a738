/*
 * Repository behind ICorpTransactionRepository that forwards card-list and transaction requests to
 * CorpCardsApi. On every call it adds the current organization id, read from OrganizationStorage.
 * No paging state is kept here, so callers supply page and lastTran on each call.
 */
package ru.calrerel.dbosme.corpcards.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcards.api.CorpCardsApi
import ru.calrerel.dbosme.corpcards.api.ICorpTransactionRepository
import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.CorpFilterRequest
import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsRequest
import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsResponse

class CorpTransactionRepository(
    private val mainAPI: CorpCardsApi,
    private val organizationStorage: OrganizationStorage
): ICorpTransactionRepository {

    /**
     * organizationId is read at call time, so a change of organization in storage applies to the
     * next request.
     */
    override suspend fun getCardsList(accountNumber: String): CardsListResponse {
        return mainAPI.getCardsListNew(
            organizationId = organizationStorage.organizationId,
            accountNumber = accountNumber
        )
    }

    override suspend fun getTransactions(
        cardId: String,
        filter: CorpFilterRequest,
        page: Int,
        lastTran: String?
    ): CorpTransactionsResponse {
        // Packs all arguments into one CorpTransactionsRequest body; lastTran is passed through
        // even when null.
        return mainAPI.getCorpTransaction(
            request = CorpTransactionsRequest(
                organizationId = organizationStorage.organizationId,
                cardId = cardId,
                filter = filter,
                page = page,
                lastTran = lastTran
            )
        )
    }
}
