/*
 * Loads an account's statement pages and mixes news pages into the same list, keeping two
 * pagination states: the operations state inherited from PaginationInteractor and the news state
 * held by newsInteractor. getStatementAndNews decides whether operations are needed, then asks for
 * news on every call; getStatementForAccount sends the statement request and moves the operations
 * cursor forward. hasNextPage, setDefaultPagination, isPaginationLoading and setLoading act on
 * both states together, so the list only counts as finished once operations and news are both
 * exhausted.
 */
package ru.calrerel.dbosme.accounts.domain

import android.content.Context
import ru.calrerel.dbosme.accounts.api.data.IStatementRepository
import ru.calrerel.dbosme.accounts.api.data.OperationAndNewsResult
import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.api.domain.INewsInteractor
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListResponse
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.filtration.api.R
import ru.calrerel.dbosme.framework.pagination.PaginationInteractor
import ru.calrerel.dbosme.framework.utils.mapToFilterText

class AccountStatementInteractor(
        private val filterRepository: FilterRepository,
        private val context: Context,
        private val statementRepository: IStatementRepository,
        private val newsInteractor: INewsInteractor
) : PaginationInteractor(), IAccountStatementInteractor {

    /**
     * Statuses requested for accounts that are not foreign-currency accounts.
     */
    private fun getBaseStatuses(): List<String> = listOf(
            "error_send",
            "sent",
            "hold",
            "finished",
            "rejected"
    )

    /**
     * Takes the stored filter, or a new FilterRequest when none is stored, and overwrites its
     * searchString, so a null argument replaces any earlier search text.
     */
    private fun getFilter(searchString: String?) = (filterRepository.getFilter()
            ?: FilterRequest()).also {
        it.searchString = searchString
    }

    override fun clearFilter() {
        filterRepository.clearFilter()
    }

    override fun filterIsNew(): Boolean = filterRepository.filterIsNew()

    /**
     * Shows the chosen date period as text, or the default filtration title when no date is set.
     */
    override val filterValue: String
        get() = (filterRepository.getFilterPreference().date?.mapToFilterText(context)
                ?: context.getString(R.string.filtration_title))

    override suspend fun getStatementAndNews(
            accountNumber: String,
            accountCurrency: String,
            searchString: String?
    ): OperationAndNewsResult {

        /**
         * В пагинацию новостей зашиты 2 режима работы:
         * 1. Если это первичная загрузка списка(lastDoc == null) или обновление списка всех операций,
         * то сначала подгружаем операции, затем новости(так, чтобы новости вставлялись в список операций)
         * 2. Если это дозагрузка списка новостей(когда ранее уже догрузили все операции),
         * то загружаем только новости
         */
        val statement = when {
            // && binds tighter than ||, so operations are skipped when their last page is reached,
            // or when a page was already loaded and news still has pages. For example, on a first
            // load lastDoc is null, so operations are fetched unless isLastPage is set. If a page
            // was loaded and news is finished, operations are fetched again.
            getPaginationModel().isLastPage || getPaginationModel().lastDoc != null && !newsInteractor.getPaginationNewsModel().isLastPage -> null
            else -> getStatementForAccount(accountNumber, accountCurrency, searchString)
        }

        // News is requested even when statement is null, with the operations pagination model
        // passed along beside the current filter.
        val newsResult = newsInteractor.getNews(getPaginationModel(), getFilter(searchString))

        return OperationAndNewsResult(statement, newsResult)

    }

    override suspend fun getStatementForAccount(
            accountNumber: String,
            accountCurrency: String,
            searchString: String?
    ): DocumentsListResponse {

        // Marks the operations pagination busy so isPaginationLoading reports true while the
        // request runs.
        getPaginationModel().loading = true

        val filter = getFilter(searchString)

        // Foreign-currency accounts ask only for finished documents with statementFlag false;
        // every other account gets the five base statuses and a null flag.
        val statusList = when (ClientAccount.isForeignAccount(accountCurrency)) {
            true -> listOf("finished")
            else -> getBaseStatuses()
        }
        val statementFlag: Boolean? = when (ClientAccount.isForeignAccount(accountCurrency)) {
            true -> false
            else -> null
        }

        val result = statementRepository.getStatementList(
                filter, accountNumber, getPaginationModel().loadingPage, getPaginationModel().lastDoc, statusList, statementFlag
        )
        // Runs only after getStatementList returns; if that call throws, the filter actuality and
        // the pagination increment are both skipped.
        filterRepository.setFilterActuality(false)

        incrementPagination(result.lastPage, result.lastDocument)

        return result

    }

    override fun hasNextPageOnlyOperations(): Boolean = super.hasNextPage()

    /**
     * Stays true while either operations or news has pages left, unlike hasNextPageOnlyOperations.
     */
    override fun hasNextPage(): Boolean = super.hasNextPage() || newsInteractor.hasNextNewsPage()

    /**
     * Resets the news pagination together with the operations pagination, so a refresh starts both
     * lists from the beginning.
     */
    override fun setDefaultPagination() {
        super.setDefaultPagination()
        newsInteractor.setDefaultNewsPagination()
    }

    override fun isPaginationLoading(): Boolean =
            getPaginationModel().loading || newsInteractor.getPaginationNewsModel().loading

    override fun setLoading(loading: Boolean) {
        getPaginationModel().loading = loading
        newsInteractor.getPaginationNewsModel().loading = loading
    }
}
