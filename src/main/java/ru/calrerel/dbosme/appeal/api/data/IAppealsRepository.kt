package ru.calrerel.dbosme.appeal.api.data

import java.io.File

/**
 * API для основного репозитория раздела appeal
 */
interface IAppealsRepository {
    /**
     * Отправка запроса на список отправленных обращений
     * @return [AppealSentResponse] модель списка отправленных обращений
     */
    suspend fun getAppealSentListLegacy(organizationId: String): AppealSentResponse

    /**
     * Unlike the interactor, the organization id must be passed in explicitly here.
     */
    suspend fun getEventsCount(orgId: String, eventIdList: List<String>): IEventsInfo

    /**
     * Отправка запроса на список типов обращений
     * @return [AppealTypesListResponse] модель списка типов обращений
     */
    suspend fun getAppealsListAsync(): AppealTypesListResponse

    suspend fun getMessages(request: MessagesRequest): MessagesResponse

    /**
     * Отметка сообщения как прочитанное
     * @param organizationId ид организации
     * @param messageId ид сообщения
     */
    suspend fun setMessageRead(organizationId: String, messageId: String)

    /**
     * The result is nullable, so callers must handle null rather than assume fileToWrite was
     * filled.
     */
    suspend fun getFile(orgId: String, fileId: String, fileToWrite: File): File?
}
