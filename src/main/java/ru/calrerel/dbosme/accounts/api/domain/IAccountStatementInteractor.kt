/*
 * Declares the account statement contract on top of IPaginationInteractor: it fetches a statement
 * for an account number and currency with an optional search string, or a statement combined with
 * news, and adds filter and loading-state controls.
 */
package ru.calrerel.dbosme.accounts.api.domain

import ru.calrerel.dbosme.accounts.api.data.OperationAndNewsResult
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListResponse
import ru.calrerel.dbosme.framework.pagination.IPaginationInteractor

interface IAccountStatementInteractor : IPaginationInteractor {

    val filterValue: String

    suspend fun getStatementForAccount(
        accountNumber: String,
        accountCurrency: String,
        searchString: String?
    ): DocumentsListResponse

    suspend fun getStatementAndNews(
        accountNumber: String,
        accountCurrency: String,
        searchString: String?
    ): OperationAndNewsResult

    fun clearFilter()

    fun filterIsNew(): Boolean

    fun hasNextPageOnlyOperations(): Boolean

    fun setLoading(loading: Boolean)

    fun isPaginationLoading(): Boolean
}
