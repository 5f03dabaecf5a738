/*
 * Manages a form in which the user types an application text, attaches files, fetches a template
 * document and submits the result. Public methods work out new data and pass it as an Action to
 * sendAction, and onUpdateState turns each Action into the next ViewState, which is either the
 * editable Form or a full-screen Error. One-off reactions such as navigation, file sharing, limit
 * dialogs and SMS confirmation go out through a separate single-event LiveData rather than through
 * state. Submission checks the file limits on the current Form and then builds the presign model
 * from that same Form.
 */
package ru.calrerel.dbosme.appeal.presentation.add_roles

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.data.AddInfo
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel
import ru.calrerel.dbosme.appeal.presentation.attach.IAppealAttachDocumentModelCreator
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

/**
 * Starts in Form built from addInfo; onUpdateState moves any state to Error on ShowError, and no
 * Action here leads from Error back to Form.
 */
class RolesApplicationViewModel(
    private val addInfo: AddInfo,
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val fileDocumentCreator: IAppealAttachDocumentModelCreator
) : BaseStateViewModel<RolesApplicationViewModel.ViewState, RolesApplicationViewModel.Action>(
    RolesApplicationViewModel.ViewState.Form(addInfo)
) {
    /**
     * Carries one-shot events so that they are not replayed the way state is; callers only see it
     * as read-only LiveData.
     */
    private val _eventLiveData: SingleLiveEvent<RolesEvent> = SingleLiveEvent()
    val eventLiveData: LiveData<RolesEvent> = _eventLiveData

    /**
     * Returns null outside Form; only successful attachments are included, and a null topicId
     * becomes an empty string.
     */
    private fun getPreSignModel(): AppealAttachFileToPresign? {
        return when (val form = state) {
            is ViewState.Form -> {
                val text = form.applicationText
                val docAttaches = form.attachments.filter { it.statusSuccess }
                val topicId = form.addInfo.topicId ?: ""
                AppealAttachFileToPresign(topicId, text, docAttaches)
            }
            else -> null
        }
    }

    fun onError(e: BaseStateViewModel.Error) {
        // Clears the loading flag while the state is still Form, before ShowError replaces it with
        // Error.
        sendAction(Action.DocumentLoading(false))
        val errorType = e.toErrorScreenType()
        sendAction(Action.ShowError(errorType))
    }

    fun addAttachment(ctx: Context, uris: List<Uri>, name: String? = null) {

        // Reassigned by every mapDocuments call, so each URI is merged into a list that already
        // holds the URIs before it.
        var currentList =
            (state as? ViewState.Form)?.attachments ?: listOf()

        // Failed attachments go first, then successful ones; the new item leads its group
        fun mapDocuments(uri: Uri): List<AppealAttachDocumentModel> {
            val item =
                fileDocumentCreator.create(ctx, uri.toString(), name)
            val (successAttaches, attachesToUpload) = currentList
                .partition { it.statusSuccess }
            val updatedSuccess = successAttaches.toMutableList()
            val updatedNotSuccess = attachesToUpload.toMutableList()
            if (item.statusSuccess) {
                updatedSuccess.add(0, item)
            } else {
                updatedNotSuccess.add(0, item)
            }
            // Example: for [S1, F1], a failed new item N gives [N, F1, S1], and a successful one
            // gives [F1, N, S1].
            updatedNotSuccess.addAll(updatedSuccess)
            currentList = ArrayList(updatedNotSuccess)
            return currentList
        }

        // The returned list is ignored; the result is read from currentList, and one update is
        // sent after all URIs, even for an empty list.
        uris.forEach { mapDocuments(it) }
        sendAction(Action.UpdateAttachments(currentList))
    }

    fun downloadDocument(ctx: Context) {
        // A link-type document is opened by URL; any other type is downloaded to a fixed name in
        // the app's external downloads directory.
        if (addInfo.docUrlType == "URL") {
            _eventLiveData.value = RolesEvent.NavigateToUrl(
                addInfo.docUrl,
                addInfo.applicationName
            )
        } else
            viewModelScope.launch(handlerException(this::onError)) {
                sendAction(Action.DocumentLoading(true))

                val filePath = File(
                    ctx.getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS
                    ), FILE_NAME
                )

                val file = downloadFileInteractor.downloadFile(
                    { _, _ -> },
                    filePath,
                    addInfo.docUrl
                )
                // On failure this point is not reached, and onError resets the loading flag
                // instead.
                _eventLiveData.value = RolesEvent.ShareFile(file)
                sendAction(Action.DocumentLoading(false))
            }
    }

    fun onRemoveItemClicked(position: Int) {
        if (state is ViewState.Form) {
            val form: ViewState.Form = state as ViewState.Form
            // A position at or past the list size is ignored.
            if (form.attachments.size > position) {
                val list = form.attachments.toMutableList()
                list.removeAt(position)
                sendAction(Action.UpdateAttachments(list))
            }
        }
    }

    fun onSendClicked(text: String) {
        val form = state as? ViewState.Form ?: return
        // The text is saved into state first, so it is kept even when submission stops below.
        sendAction(Action.UpdateText(text))
        when {
            // Empty attachments or empty text stop submission silently, with no event.
            form.attachments.isEmpty() -> return
            text.isEmpty() -> return
            else -> {
                // Failed attachments count toward neither the file limit nor the size limit.
                val size = form.attachments.filter { it.statusSuccess }
                val filesCount = size.size
                val filesCumulativeSize =
                    size.sumBy { it -> it.sizeInBytes }
                when {
                    // The count is checked before the size, so 31 successful files show only the
                    // too-many-files dialog.
                    filesCount > MAX_FILES_COUNT -> _eventLiveData.value =
                        RolesEvent.ShowTooManyFilesDialog
                    filesCumulativeSize > TWENTY_MIB_IN_BYTES -> _eventLiveData.value =
                        RolesEvent.ShowFilesTooBigDialog
                    else -> {
                        // Returns only when the state is no longer Form, in which case no event is
                        // sent.
                        val preSignModel = getPreSignModel() ?: return
                        _eventLiveData.value = RolesEvent.OpenSmsConfirm(
                            preSignModel
                        )
                    }
                }
            }
        }
    }

    /**
     * Actions other than ShowError change only a Form and leave any other state as it is.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.ShowError -> ViewState.Error(viewAction.type)
            is Action.DocumentLoading -> when (state) {
                is ViewState.Form -> (state as ViewState.Form).copy(
                    docIsLoading = viewAction.isLoading
                )
                else -> state
            }
            is Action.UpdateAttachments -> when (state) {
                is ViewState.Form -> (state as ViewState.Form).copy(
                    attachments = viewAction.attachments
                )
                else -> state
            }
            is Action.UpdateText -> when (state) {
                is ViewState.Form -> (state as ViewState.Form).copy(
                    applicationText = viewAction.text
                )
                else -> state
            }
        }
    }

    sealed interface RolesEvent {
        class NavigateToUrl(val url: String, val title: String) :
            RolesEvent

        class ShareFile(val file: File) : RolesEvent
        data class OpenSmsConfirm(
            val model: AppealAttachFileToPresign
        ) : RolesEvent

        data object ShowFilesTooBigDialog : RolesEvent
        data object ShowTooManyFilesDialog : RolesEvent
    }

    sealed interface Action : BaseAction {
        data class DocumentLoading(val isLoading: Boolean) : Action
        data class ShowError(val type: ErrorScreenType) : Action
        data class UpdateAttachments(val attachments: List<AppealAttachDocumentModel>) : Action
        data class UpdateText(val text: String) : Action
    }

    sealed interface ViewState : BaseViewState {
        data class Error(val type: ErrorScreenType) : ViewState
        data class Form(
            val addInfo: AddInfo,
            val docIsLoading: Boolean = false,
            val applicationText: String = emptyString(),
            val attachments: List<AppealAttachDocumentModel> = listOf()
        ) : ViewState
    }

    companion object {
        private const val HEADERS_SIZE = 3072
        const val OVERSIZE_ATTACH_VALUE = 20
        const val MAX_FILES_COUNT = 30
        /**
         * 20 × 1048576 − 3072 = 20968448 bytes, which leaves HEADERS_SIZE of room below 20 MiB.
         */
        const val TWENTY_MIB_IN_BYTES = OVERSIZE_ATTACH_VALUE * 1048576 - HEADERS_SIZE
        /**
         * Every download uses this same file name in the same directory.
         */
        private const val FILE_NAME = "application"
    }
}
