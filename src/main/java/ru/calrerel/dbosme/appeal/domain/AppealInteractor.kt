package ru.calrerel.dbosme.appeal.domain

import ru.calrerel.dbosme.appeal.api.data.AppealSentListResponse
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.appeal.api.data.IAppealsRepository
import ru.calrerel.dbosme.appeal.api.data.IEventsInfo
import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.appeal.api.data.MessagesRequest
import ru.calrerel.dbosme.appeal.api.data.MessagesResponse
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.pagination.PaginationInteractor

/**
 * The organization id is read from storage on each call, so requests use whichever organization is
 * current at that moment.
 */
internal class AppealInteractor(
    val organizationStorage: OrganizationStorage,
    val repository: IAppealsRepository,
) : PaginationInteractor(), IAppealInteractor {

    companion object {
        const val NEW_MAIL_FILTER = "newMailIn"
    }

    override suspend fun getEventsCount(eventIdList: List<String>): IEventsInfo {
        return repository.getEventsCount(organizationStorage.organizationId, eventIdList)
    }

    /**
     * A single-message fetch sends no cursor and leaves the paging state unchanged.
     */
    override suspend fun getMessage(messageId: String): MessagesResponse {
        return repository.getMessages(
            MessagesRequest(
                orgId = organizationStorage.organizationId,
                isDialog = false,
                messageId = messageId,
            ),
        )
    }

    override suspend fun getMessages(
        messageType: MessageType?,
        isDialog: Boolean,
    ): MessagesResponse {
        // Sends the current cursor, then advances it from the response, so each call returns the
        // next page of 20 until lastPage.
        return repository.getMessages(
            MessagesRequest(
                orgId = organizationStorage.organizationId,
                messageType = messageType?.value,
                isDialog = isDialog,
                limit = 20,
                lastMessageId = getPaginationModel().lastDoc,
                page = getPaginationModel().loadingPage,
            ),
        ).apply {
            incrementPagination(
                isLastPage = this.lastPage,
                lastDoc = this.lastMessageId,
            )
        }
    }

    override suspend fun getNewAppealsList(): List<AppealTypeResponse> {
        // sortedBy is stable, so types with equal priority keep the repository's order.
        return repository.getAppealsListAsync().listOfAppealTypes.sortedBy {
            it.priority
        }
    }

    override suspend fun getNewMailCount(): String? {
        // Null when no count comes back for newMailIn or its unread value is null.
        return getEventsCount(listOf(NEW_MAIL_FILTER)).eventsCount.firstOrNull()?.unread?.toString()
    }

    override suspend fun getSentAppealListLegacy(): List<AppealSentListResponse> {
        return repository
            .getAppealSentListLegacy(organizationId = organizationStorage.organizationId)
            .messageList
    }

    override suspend fun setMessageRead(messageId: String) {
        repository.setMessageRead(organizationStorage.organizationId, messageId)
    }
}
