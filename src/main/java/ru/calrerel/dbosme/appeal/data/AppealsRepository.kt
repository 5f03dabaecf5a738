/*
 * Implements the appeals repository by passing each call to AppealApi. Only two methods add logic:
 * the appeal type list comes from one of two endpoints chosen by the "android_references" feature
 * toggle, and a downloaded file body is streamed into the caller's File through a FileSaver. The
 * methods are suspend functions that keep no state between calls, so no call order is required.
 */
package ru.calrerel.dbosme.appeal.data

import java.io.File

import ru.calrerel.dbosme.appeal.api.data.AppealApi
import ru.calrerel.dbosme.appeal.api.data.AppealSentResponse
import ru.calrerel.dbosme.appeal.api.data.AppealTypesListResponse
import ru.calrerel.dbosme.appeal.api.data.IAppealsRepository
import ru.calrerel.dbosme.appeal.api.data.IEventsInfo
import ru.calrerel.dbosme.appeal.api.data.MessageReadRequest
import ru.calrerel.dbosme.appeal.api.data.MessagesRequest
import ru.calrerel.dbosme.appeal.api.data.MessagesResponse
import ru.calrerel.dbosme.core.storage.FileSaver
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class AppealsRepository(
    private val api: AppealApi,
    private val featureToggleManager : IFeatureToggleManager
) : IAppealsRepository {

    override suspend fun getAppealSentListLegacy(organizationId: String): AppealSentResponse =
        api.getAppealSentResponseLegacy(organizationId = organizationId)

    /**
     * The toggle is read on every call, so a change applies to the next request; when it is not
     * enabled the legacy endpoint is used.
     */
    override suspend fun getAppealsListAsync() : AppealTypesListResponse =
        when (featureToggleManager.isFeatureEnabled("android_references")) {
            true -> api.getAppealTypesListAsync()
            else -> api.getAppealTypesListAsyncLegacy()
        }

    override suspend fun getEventsCount(orgId: String, eventIdList: List<String>): IEventsInfo =
        api.getEventsCount(organizationId = orgId, eventIdList = eventIdList)

    /**
     * A new FileSaver is made per call, and the same fileToWrite is returned once the body's bytes
     * are written into it.
     */
    override suspend fun getFile(orgId: String, fileId: String, fileToWrite: File): File {
        val file = api.getFile(orgId = orgId, fileId = fileId)
        val fs = FileSaver()
        fs.saveFileToStorage(file.byteStream(), fileToWrite)
        return fileToWrite
    }

    override suspend fun getMessages(request: MessagesRequest): MessagesResponse =
        api.getMessages(request = request)

    override suspend fun setMessageRead(organizationId: String, messageId: String) {
        api.setMessageRead(request = MessageReadRequest(organizationId, messageId))
    }

}
