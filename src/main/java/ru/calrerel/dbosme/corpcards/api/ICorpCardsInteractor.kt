/*
 * Defines the contract between card screens and data: it loads cards for an account, loads one
 * card's transactions grouped by date, and keeps a filter and a loading flag alongside the
 * pagination contract it extends.
 */
package ru.calrerel.dbosme.corpcards.api

import android.content.Context

import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.CorpDateTransaction
import ru.calrerel.dbosme.corpcards.api.model.CorpFilterRequest
import ru.calrerel.dbosme.framework.pagination.IPaginationInteractor

interface ICorpCardsInteractor : IPaginationInteractor {
    suspend fun getCardsList(accountNumber: String): CardsListResponse
    suspend fun getTransactionsList(cardId: String): List<CorpDateTransaction>
    fun clearFilter()
    fun getFilterValue(context: Context): String
    fun filterIsNew(): Boolean
    /**
     * This flag is read-only here; setLoading is the only member of this interface that changes
     * loading state.
     */
    val isPaginationLoading: Boolean
    val filter: CorpFilterRequest
    fun setLoading(
        loading: Boolean
    )
}
