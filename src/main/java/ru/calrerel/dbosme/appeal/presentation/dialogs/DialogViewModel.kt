/*
 * Runs the screen for one appeal dialog. It loads pages of messages through the dialog interactor,
 * appends them to a shared list, maps the whole list to UI models and publishes state through
 * sendAction and onUpdateState. One-shot events (answer click, saved file, save error) go out
 * through a SingleLiveEvent. Loading starts in init, and loadNextPage either fetches more or, once
 * no page remains, marks the last unread incoming message as read. Attachment downloads run in
 * their own job, flag the file being fetched inside the shared message list, and re-render.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.appeal.api.data.IDialogInteractor
import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.appeal.presentation.message.AttachmentUiModel
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive

internal class DialogViewModel(
    private val interactor: IDialogInteractor,
    private val appealInteractor: IAppealInteractor,
    private val canSign: Boolean,
    private val dialogId: String,
    private val resourceProvider: ResourceProvider,
    private val fileInformationUtil: IFileInformationUtil,
    private val subject: String,
    private val organizationStorage: OrganizationStorage,
    private val externalFileProvider: IExternalFileProvider,
) : BaseStateViewModel<DialogViewModel.ViewState, DialogViewModel.Action>(DialogViewModel.ViewState.InitialLoading) {

    /**
     * Set only after a read mark is launched, so checkLastMessageRead sends at most one. If no
     * message qualifies it stays false, and the next end-of-list scroll checks again.
     */
    private var isLastMessageUnreadChecked = false

    private var downloadJob: Job? = null

    private val event = SingleLiveEvent<DialogEvent>()
    /**
     * Holds every loaded page in arrival order and is cleared only on refresh. Its last element
     * decides both whether a reply is possible and which message gets the read mark.
     */
    private val messages: ArrayList<Message> = ArrayList()

    init {
        loadDialogMessages()
    }

    private fun canReply(): Boolean {
        return findMessageToReply() != null
    }

    internal fun getEventLiveData(): LiveData<DialogEvent> {
        return event
    }

    fun getReplyMessageId(): String {
        return findMessageToReply()?.messageId.toString()
    }

    fun getReplyTopic(): String {
        return findMessageToReply()?.replyTopic.toString()
    }

    /**
     * Reducer for all actions. ShowDialog builds a fresh Loaded, which resets both pagination
     * flags to their false defaults. The two page actions only copy an existing Loaded; in any
     * other state the safe cast gives null, and the elvis keeps the current state.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowInitialLoading -> {
                ViewState.InitialLoading
            }
            is Action.ShowError -> {
                ViewState.Error(viewAction.type, viewAction.onRetryLoading)
            }
            is Action.ShowDialog -> {
                ViewState.Loaded(
                    subject,
                    viewAction.messageUiList,
                    canAnswer = canSign && canReply()
                )
            }
            Action.ShowPageLoading -> {
                (state as? ViewState.Loaded)?.copy(
                    isPaginationLoading = true,
                    isPaginationLoadingError = false
                )
            }
            Action.ShowPageLoadingError -> {
                (state as? ViewState.Loaded)?.copy(
                    isPaginationLoading = false,
                    isPaginationLoadingError = true
                )
            }
        }.exhaustive ?: state
    }

    /**
     * Returns early while the first load is pending or a page is already loading. When the
     * interactor reports no further page, it tries the read mark; otherwise it fetches the next
     * page.
     */
    fun loadNextPage() = with(state) {
        when {
            this is ViewState.InitialLoading || (this as ViewState.Loaded).isPaginationLoading -> return@with
            interactor.hasNextPage().not() -> checkLastMessageRead()
            else -> loadDialogMessages()
        }
    }

    fun loadDialogMessages(
        refresh: Boolean = false
    ) {
        // Jobs held in compositeJob are cancelled before this load is added. A download lives in
        // downloadJob, so it is not affected.
        compositeJob.cancelAll()
        compositeJob.add(
            viewModelScope.launch(handlerException { handleLoadError(it) }) {
                // A refresh shows the full-screen loader, empties the list and resets pagination.
                // A plain load shows only the page spinner, which is ignored while the state is
                // still InitialLoading, as it is for the load started from init.
                if (refresh) {
                    sendAction(Action.ShowInitialLoading)
                    messages.clear()
                    interactor.setDefaultPagination()
                } else {
                    sendAction(Action.ShowPageLoading)
                }

                // Only the dialog id is passed. Which page comes back is left to the interactor's
                // pagination, which is reset above only on refresh.
                val response = interactor.getDialog(dialogId)
                messages.addAll(response.messageList)

                // The whole accumulated list is remapped, not just the new page.
                sendAction(Action.ShowDialog(mapToUi(messages)))
            })
    }

    /**
     * The title is the first loaded message's subject, or empty when nothing has loaded.
     */
    fun onAnswerButtonClick() {
        event.postValue(
            DialogEvent.OnCreateButtonClick(
                dialogId = dialogId,
                title = messages.firstOrNull()?.subject ?: emptyString()
            )
        )
    }

    fun downloadAttachment(attachment: AttachmentUiModel, messageId: String) {
        // This cancels only an earlier download. A page load or read mark keeps running.
        downloadJob?.cancel()
        // Any failure clears every downloading flag and emits SaveFileError.
        downloadJob = viewModelScope.launch(handlerException { onExportError() }) {
            showAttachDownloading(attachment, messageId, true)

            val file = externalFileProvider.getFileInDownloadsDirectory(attachment.fileName)
            interactor.getFile(attachment.fileId, file)

            // Assigning event.value directly relies on viewModelScope running on the main thread.
            event.value = DialogEvent.SaveFile(file)
            showAttachDownloading(isDownloading = false)
        }
    }

    private fun onExportError() {
        showAttachDownloading(isDownloading = false)
        event.value = DialogEvent.SaveFileError
    }

    /**
     * A nonzero loadingPage means a later page failed, so the loaded list stays and only the
     * inline error is shown. At page 0 the full error screen appears, and its retry shows the
     * loader and reloads without refresh.
     */
    private fun handleLoadError(error: BaseStateViewModel.Error) {
        if (interactor.getPaginationModel().loadingPage > 0) {
            sendAction(Action.ShowPageLoadingError)
        } else {
            sendAction(Action.ShowError(error.toErrorScreenType()) {
                sendAction(Action.ShowInitialLoading)
                loadDialogMessages()
            })
        }
    }

    private fun checkLastMessageRead() {
        if (isLastMessageUnreadChecked) {
            return
        }

        // Scans from the end for the last incoming, replyable, unread message. For example, in [IN
        // unread with reply, OUT] the first message is chosen. Errors from the mark are ignored,
        // but the flag is set as soon as it is launched.
        messages.lastOrNull { message ->
            val canSetMessageRead =
                message.messageType == MessageType.IN.value && message.hasReply == true && message.unread
            canSetMessageRead
        }?.let { message ->
            launchWithIgnoreException {
                appealInteractor.setMessageRead(message.messageId)
            }
            isLastMessageUnreadChecked = true
        }
    }

    /**
     * Only the very last message counts. If it is outgoing, there is no reply target even when an
     * earlier incoming message allows one.
     */
    private fun findMessageToReply(): Message? {
        return if (messages.isEmpty()) {
            null
        } else {
            val lastMessage = messages.last()
            if (lastMessage.messageType == MessageType.IN.value && lastMessage.hasReply == true) {
                lastMessage
            } else {
                null
            }
        }
    }

    /**
     * Outgoing messages are credited to the current organization's name, or an empty string when
     * none is set. All other messages get the bank name string.
     */
    private fun mapToUi(messageList: List<Message>): List<DialogMessageUiModel> {
        return messageList.map { message ->
            val dialogMapper = DialogMapper(fileInformationUtil)

            val user = if (message.messageType == MessageType.OUT.value) {
                organizationStorage.currentOrganization?.name.orEmpty()
            } else {
                resourceProvider.getString(R.string.appeal_default_bank_name)
            }

            dialogMapper.mapToDialogUiModel(message, user)
        }
    }

    /**
     * While downloading, only the file whose message id and file id both match is flagged, and
     * every other file is cleared. Any other call clears all flags. The Message file objects are
     * changed in place and then re-rendered.
     */
    private fun showAttachDownloading(
        attachment: AttachmentUiModel? = null,
        messageId: String? = null,
        isDownloading: Boolean
    ) {
        if (isDownloading && attachment != null) {
            messages.forEach { message ->
                message.fileList?.forEach {
                    it.isDownloading =
                        isDownloading && message.messageId == messageId && it.fileId == attachment.fileId
                }
            }
        } else {
            messages.forEach { message ->
                message.fileList?.forEach {
                    it.isDownloading = false
                }
            }
        }

        sendAction(Action.ShowDialog(mapToUi(messages)))
    }

    /**
     * These reach the UI once each through getEventLiveData.
     */
    sealed interface DialogEvent {
        class OnCreateButtonClick(val dialogId: String, val title: String) : DialogEvent
        class SaveFile(val file: File) : DialogEvent
        object SaveFileError : DialogEvent
    }

    sealed interface ViewState : BaseViewState {

        object InitialLoading : ViewState

        /**
         * Built only by ShowDialog. The page actions change just the two pagination flags.
         */
        data class Loaded(
            val subject: String,
            val messageUiList: List<DialogMessageUiModel>,
            val isPaginationLoading: Boolean = false,
            val isPaginationLoadingError: Boolean = false,
            val canAnswer: Boolean = false
        ) : ViewState

        /**
         * onRetryLoading is the retry lambda built in handleLoadError.
         */
        class Error(val type: ErrorScreenType, val onRetryLoading: () -> Unit) : ViewState
    }

    sealed interface Action : BaseAction {

        object ShowInitialLoading : Action

        data class ShowDialog(
            val messageUiList: List<DialogMessageUiModel>
        ) : Action

        data class ShowError(val type: ErrorScreenType, val onRetryLoading: () -> Unit) : Action

        object ShowPageLoading : Action

        object ShowPageLoadingError : Action
    }

}
