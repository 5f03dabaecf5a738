/*
 * Interactor contract for the appeal screens, adding topic, message, read-mark and event-count
 * calls to the pagination interactor it extends.
 */
package ru.calrerel.dbosme.appeal.api.data

import ru.calrerel.dbosme.framework.pagination.IPaginationInteractor

/**
 * Вспомогательный интерактор для общения с репозиторием
 */
interface IAppealInteractor : IPaginationInteractor {
    suspend fun getNewAppealsList(): List<AppealTypeResponse>
    suspend fun getSentAppealListLegacy(): List<AppealSentListResponse>

    /**
     * messageType may be null, and isDialog defaults to false when omitted.
     */
    suspend fun getMessages(
        messageType: MessageType?,
        isDialog: Boolean = false
    ): MessagesResponse

    suspend fun getMessage(
        messageId: String
    ): MessagesResponse

    suspend fun setMessageRead(
        messageId: String
    )

    suspend fun getEventsCount(
        eventIdList: List<String>
    ): IEventsInfo

    /**
     * Returns a nullable String rather than a number.
     */
    suspend fun getNewMailCount(
    ): String?
}
