/*
 * Fetches one page of documents for an account by building a DocumentsListRequest from the filter
 * fields, account number, statuses and paging values, with a fixed page size. organizationId is
 * bound at construction and sent with every request. A feature toggle chooses which DocumentsAPI
 * method receives the identical body.
 */
package ru.calrerel.dbosme.accounts.data

import ru.calrerel.dbosme.accounts.api.data.IStatementRepository
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.documents.api.data.DocumentsAPI
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListFilterRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListResponse
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class StatementRepository(
    private val api: DocumentsAPI,
    private val organizationId: String,
    private val featureToggleManager: IFeatureToggleManager
) : IStatementRepository {

    /**
     * page and lastDoc are passed through unchanged, and the limit is always
     * STATEMENT_DOCUMENTS_LIMIT rather than a caller value.
     */
    override suspend fun getStatementList(
        filter: FilterRequest,
        accountNumber: String,
        page: Int,
        lastDoc: String?,
        statuses: List<String>,
        imported: Boolean?
    ): DocumentsListResponse {
        val body = DocumentsListRequest(
            organizationId = organizationId,
            filter = filter.mapToDocumentsListFilterRequest(accountNumber, imported),
            statuses = statuses,
            page = page,
            limit = STATEMENT_DOCUMENTS_LIMIT,
            lastDoc = lastDoc
        )
        // The toggle is read on every call, so a change to it affects the next request without
        // recreating the repository.
        return if (featureToggleManager.isFeatureEnabled("android_async_payrudoc")) {
            api.getList(request = body)
        } else {
            api.getListLegacy(request = body)
        }
    }

    /**
     * Copies the dates and search string from the generic filter and adds the account number. A
     * null imported is passed on as null.
     */
    private fun FilterRequest.mapToDocumentsListFilterRequest(accountNumber: String, imported: Boolean?): DocumentsListFilterRequest {
        return DocumentsListFilterRequest(
            startDate = this.startDate,
            endDate = this.endDate,
            searchString = this.searchString,
            accountNumber = accountNumber,
            imported = imported
        )
    }

    companion object {
        private const val STATEMENT_DOCUMENTS_LIMIT = 20
    }
}
