/*
 * Serves corporate card data: the card list for an account and transaction pages for a card, both
 * read through the transaction repository. Transaction requests combine the stored filter from the
 * filter repository with the page number and last-transaction cursor kept in the inherited
 * pagination model, and each response advances that model.
 */
package ru.calrerel.dbosme.corpcards

import android.content.Context

import ru.calrerel.dbosme.corpcards.api.ICorpCardsInteractor
import ru.calrerel.dbosme.corpcards.api.ICorpTransactionRepository
import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.CorpDateTransaction
import ru.calrerel.dbosme.corpcards.api.model.CorpFilterRequest
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.filtration.api.R
import ru.calrerel.dbosme.framework.pagination.PaginationInteractor
import ru.calrerel.dbosme.framework.utils.mapToFilterText

class CorpCardsInteractor(
    private val transactionRepository: ICorpTransactionRepository,
    private val filterRepository: FilterRepository
) : PaginationInteractor(), ICorpCardsInteractor {

    override suspend fun getCardsList(accountNumber: String): CardsListResponse {
        return transactionRepository.getCardsList(accountNumber)
    }

    override suspend fun getTransactionsList(cardId: String): List<CorpDateTransaction> {
        // The loading flag is raised before the suspend call, and setLoading and
        // isPaginationLoading read and write this same flag.
        getPaginationModel().loading = true
        val response = transactionRepository.getTransactions(
            cardId = cardId,
            filter = filter,
            page = getPaginationModel().loadingPage,
            lastTran = getPaginationModel().lastDoc,
        )

        filterRepository.setFilterActuality(type = false)
        incrementPagination(
            isLastPage = response.lastPage,
            lastDoc = response.lastTran
        )
        return response.transactionList
    }

    override val filter: CorpFilterRequest
        get() = filterRepository.getFilter()?.let {
            CorpFilterRequest(startDate = it.startDate, endDate = it.endDate, operType = "all")
        } ?: CorpFilterRequest()

    override fun getFilterValue(context: Context): String {
        val date = filterRepository.getFilterPreference().date
        // Falls back to the filtration title when no date is stored or when mapToFilterText yields
        // null.
        return if (date != null) {
            date.mapToFilterText(context)
        } else {
            null
        } ?: context.getString(R.string.filtration_title)
    }

    override fun clearFilter() {
        filterRepository.clearCorpFilter()
    }

    override fun filterIsNew() = filterRepository.filterIsNew()

    override fun setLoading(isLoading: Boolean) {
        getPaginationModel().loading = isLoading
    }

    override val isPaginationLoading get() = getPaginationModel().loading
}
