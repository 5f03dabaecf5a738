/*
 * Loads pages of imported documents in the "prepared" state for the current organization, and
 * uploads a file to be imported. Paging state comes from PaginationInteractor: each list request
 * reads the current page and last document, and each successful response moves them forward. As a
 * result, repeated calls walk through the list 20 items at a time. The feature toggle chooses the
 * list endpoint. Uploads are sent as multipart form data carrying the organization id, a fixed
 * type, the antifraud tid and the file.
 */
package ru.calrerel.dbosme.import_1s.domain

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.pagination.PaginationInteractor
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.import_1s.api.data.OneSApi
import ru.calrerel.dbosme.import_1s.api.data.domain.IOneSInteractor
import ru.calrerel.dbosme.import_1s.api.data.model.request.OneSListFilterRequest
import ru.calrerel.dbosme.import_1s.api.data.model.request.OneSListRequest
import ru.calrerel.dbosme.import_1s.api.data.model.response.OneSImportResponse
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument
import ru.calrerel.dbosme.import_1s.data.model.mapToDocument

class OneSInteractor(
    private val api: OneSApi,
    private val antifraud: IAntifraudContainer,
    private val organizationStorage: OrganizationStorage,
    private val featureToggleManager: IFeatureToggleManager,
) : PaginationInteractor(), IOneSInteractor {
    /**
     * Not idempotent, because it reads and then advances the shared pagination model. Two calls
     * return consecutive pages, not the same page.
     */
    override suspend fun getOneSDocuments(): List<OneSDocument> {
        val customerNum = organizationStorage.organizationId
        val filter = OneSListFilterRequest(imported = true)
        val states = arrayListOf("prepared")
        val request = OneSListRequest(
            customerNum,
            filter,
            states,
            getPaginationModel().loadingPage,
            PACK_SIZE,
            getPaginationModel().lastDoc
        )
        // feature-toggle
        //    true -  вызов async_payrudoc
        //    false - legacy
        val response = if (featureToggleManager.isFeatureEnabled("android_async_payrudoc")) {
            api.getOneSList(filterRequest = request)
        } else {
            api.getOneSListLegacy(filterRequest = request)
        }
        // Runs only when the API call returns. If the call throws, the page and last document stay
        // as they were, so the next call asks for the same page again.
        incrementPagination(response.lastPage, response.lastDocument)
        // Flattens every operation's documents into one list, with an empty operationList giving
        // an empty result. Each document's documentDate is replaced by its operation's date
        // formatted by DateUtil.
        return response.operationList.flatMap { operation ->
            operation.documents.map { doc ->
                doc.mapToDocument().apply {
                    documentDate = DateUtil.formatDateMonthLetter(operation.date)
                }
            }
        }
    }

    override suspend fun importDocument(
        file: File,
        title: String,
        mimeType: String
    ): OneSImportResponse {
        // The tid may be null. It is then sent as an empty form field rather than being left out.
        val playerId = antifraud.getTid()
        val customerNum = organizationStorage.organizationId

        // If mimeType cannot be parsed, toMediaTypeOrNull gives null and the file part carries no
        // content type.
        val fileBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
        val attachment = MultipartBody.Part.createFormData(ATTACHMENTS_HEADER, title, fileBody)

        return api.importOneS(
            orgId = customerNum.toRequestBody(MultipartBody.FORM),
            type = ONE_S_TYPE.toRequestBody(MultipartBody.FORM),
            tid = playerId.orEmpty().toRequestBody(MultipartBody.FORM),
            attachment = attachment
        )
    }

    companion object {
        /**
         * Page size sent with every list request.
         */
        const val PACK_SIZE = 20
        const val ATTACHMENTS_HEADER = "attachment"
        const val ONE_S_TYPE = "onec"
    }
}
