/*
 * Loads one page of outgoing document history for the current organization and advances the
 * pagination state inherited from PaginationInteractor. Each call builds a request from the stored
 * organization id, the configured statuses and limit, and the current loading page and last
 * document. A feature toggle picks the legacy or the newer list endpoint. The response's lastPage
 * and lastDocument are then fed back into the pagination state, so calls must run one after
 * another to page forward.
 */
package ru.calrerel.dbosme.documents.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.data.DocumentsAPI
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListFilterRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.OperationListResponse
import ru.calrerel.dbosme.documents.api.domain.IDocumentHistoryInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.pagination.PaginationInteractor

class DocumentHistoryInteractor(
    private val api: DocumentsAPI,
    private val organizationStorage: OrganizationStorage,
    private val documentsStatuses: ArrayList<String>,
    private val documentsLimit: Int,
    private val featureToggleManager: IFeatureToggleManager
) : PaginationInteractor(), IDocumentHistoryInteractor {

    override suspend fun getDocumentHistory(): List<OperationListResponse> {
        // This is true only when "prepared" is the sole requested status. Only then does the
        // filter send isUnsigned = true explicitly.
        val isUnSigned = documentsStatuses.size == 1 && documentsStatuses.first() == "prepared"
        val request = DocumentsListRequest(
            organizationId = organizationStorage.organizationId,
            filter = if (isUnSigned) DocumentsListFilterRequest(operationType = "outgo", isUnsigned = true)
            else DocumentsListFilterRequest(operationType = "outgo"),
            statuses = documentsStatuses,
            page = getPaginationModel().loadingPage,
            limit = documentsLimit,
            lastDoc = getPaginationModel().lastDoc
        )
        // With android_async_payrudoc off, the legacy endpoint is used. Both endpoints receive the
        // same request.
        val response = if (!featureToggleManager.isFeatureEnabled("android_async_payrudoc"))
            api.getListLegacy(request = request)
        else api.getList(request = request)

        incrementPagination(response.lastPage, response.lastDocument)
        return response.operationList
    }
}
