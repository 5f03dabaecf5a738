package ru.calrerel.dbosme.appeal.domain

import java.io.File

import ru.calrerel.dbosme.appeal.api.data.IAppealsRepository
import ru.calrerel.dbosme.appeal.api.data.IDialogInteractor
import ru.calrerel.dbosme.appeal.api.data.IDialogMessageRepository
import ru.calrerel.dbosme.appeal.api.data.MessagesRequest
import ru.calrerel.dbosme.appeal.api.data.MessagesResponse
import ru.calrerel.dbosme.framework.pagination.PaginationInteractor

/**
 * The organization id is fixed at construction, unlike AppealInteractor, which reads it on each
 * call.
 */
internal class DialogInteractor(
    val organizationId: String,
    val repository: IAppealsRepository,
    private val dialogMessageRepository: IDialogMessageRepository,
) : PaginationInteractor(), IDialogInteractor {

    companion object {
        const val LIMIT = 20
    }

    /**
     * Only loadingPage is sent as the cursor, and lastDoc is not part of this request.
     */
    override suspend fun getDialog(dialogId: String): MessagesResponse {
        return repository.getMessages(
            MessagesRequest(
                orgId = organizationId,
                isDialog = true,
                dialogId = dialogId,
                limit = LIMIT,
                page = getPaginationModel().loadingPage,
            )
        ).apply {
            // Advances the page after each response, so the next call asks for the following LIMIT
            // messages.
            incrementPagination(
                isLastPage = this.lastPage,
                lastDoc = this.lastMessageId,
            )
        }
    }

    override suspend fun getFile(fileId: String, fileToWrite: File) {
        dialogMessageRepository.getFile(organizationId, fileId, fileToWrite)
    }
}
