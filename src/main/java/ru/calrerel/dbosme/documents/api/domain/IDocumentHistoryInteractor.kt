/*
 * Contract for loading document history page by page, with pagination state coming from
 * IPaginationInteractor.
 */
package ru.calrerel.dbosme.documents.api.domain

import ru.calrerel.dbosme.documents.api.data.documenthistory.OperationListResponse
import ru.calrerel.dbosme.framework.pagination.IPaginationInteractor

interface IDocumentHistoryInteractor : IPaginationInteractor {
    suspend fun getDocumentHistory(): List<OperationListResponse>
}
