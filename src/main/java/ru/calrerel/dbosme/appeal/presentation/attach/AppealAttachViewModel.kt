/*
 * Holds the state of the new-appeal screen, which is the typed message and the list of attached
 * file models, and turns user actions into one-shot events for the view. Picked files go through
 * IAppealAttachDocumentModelCreator and are merged into the list. Every state change goes through
 * sendAction, and onUpdateState then copies the current state. Only files with statusSuccess reach
 * the presign model. Analytics events are sent when the screen is shown, when a file is rejected,
 * and on the close and send clicks.
 */
package ru.calrerel.dbosme.appeal.presentation.attach

import android.content.Context
import android.net.Uri
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive

class AppealAttachViewModel(
    private val typeId: String,
    private val analyticsSender: IAnalyticsSender,
    private val fileDocumentCreator: IAppealAttachDocumentModelCreator,
    private val replyMessageId : String? = null,
) : BaseStateViewModel<AppealAttachViewModel.AppealAttachViewState, AppealAttachViewModel.AppealAttachAction>(AppealAttachViewModel.AppealAttachViewState()) {

    /**
     * One-shot events for the view. Each assignment is delivered once instead of being kept as
     * state.
     */
    val event: SingleLiveEvent<AppealAttachEvent> = SingleLiveEvent()

    /**
     * Absolute path of the last image file made by createImageFile. It keeps its old value when
     * creation fails.
     */
    var imageFilePath = ""
        private set

    init {
        analyticsSender.sendEvent(AnalyticsEvent(
            "-_ДСФ_Отправить новое обращение_-_показ"
        ))
    }

    /**
     * Only accepted files are sent. Rejected files shown in the list are left out.
     */
    private fun getPresignModel(): AppealAttachFileToPresign {
        return AppealAttachFileToPresign(
            appealType = typeId,
            message = state.message,
            listOfFiles = state.attachedFiles.filter { it.statusSuccess },
            replyMessageId = replyMessageId
        )
    }

    /**
     * Rebuilds the list with rejected files first and accepted files after them, each group in its
     * old order, and puts the new item at the head of its own group. For example, [G1, B1] plus a
     * rejected B2 gives [B2, B1, G1]. A rejected item also sends an analytics event that carries
     * its description.
     */
    private fun insertFileToArray(
        item: AppealAttachDocumentModel,
        adapterList : ArrayList<AppealAttachDocumentModel>
    ) : ArrayList<AppealAttachDocumentModel> {
        val goodFiles = arrayListOf<AppealAttachDocumentModel>()
        val badFiles = arrayListOf<AppealAttachDocumentModel>()
        adapterList.forEach {
            if (it.statusSuccess) {
                goodFiles.add(it)
            } else {
                badFiles.add(it)
            }
        }

        if (item.statusSuccess) {
            goodFiles.add(0, item)
        } else {
            badFiles.add(0, item)
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "-_ДСФ_Отправить новое обращение_Загруженный файл_Ошибка",
                    mapOf("Текст ошибки" to item.description)
                )
            )
        }

        badFiles.addAll(goodFiles)
        return badFiles
    }

    /**
     * URIs are merged one at a time, so within each group the last URI ends up first. The same
     * sizeInBytes override is passed for every URI in the list, and the state is updated once
     * after all of them.
     */
    fun addAttachment(context: Context, list : List<Uri>, sizeInBytes : String? = null) {
        var inputList = arrayListOf<AppealAttachDocumentModel>()
        inputList.addAll(state.attachedFiles)
        list.forEach {
            inputList = insertFileToArray(
                fileDocumentCreator.create(context, it.toString(), sizeInBytes),
                inputList,
            )
        }

        sendAction(AppealAttachAction.UpdateAttachedFiles(inputList))
    }

    /**
     * Creates an empty .jpg in the app's files directory with a timestamped name prefix. Any
     * exception returns null.
     */
    fun createImageFile(context: Context): File? {
        return try {
            File.createTempFile(
                "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}_",
                ".jpg",
                context.filesDir
            ).also {
                imageFilePath = it.absolutePath
            }
        } catch (ex : Exception) {
            // do nothing
            null
        }
    }

    fun onCloseClicked() {
        // With a blank message and no accepted files there is nothing to lose, so the sheet closes
        // at once. Otherwise the user is asked to confirm leaving.
        if (!state.isSendButtonEnabled) {
            analyticsSender.sendEvent(AnalyticsEvent(
                "-_ДСФ_Отправить новое обращение_Отменить_клик"
            ))

            event.value = AppealAttachEvent.CloseSheet
        } else {
            event.value = AppealAttachEvent.ShowExitDialog
        }
    }

    fun onRemoveItemClicked(index : Int) {
        // An index at or past the end of the list is ignored.
        if (state.attachedFiles.size > index) {
            val list = state.attachedFiles.toMutableList()
            list.removeAt(index)
            sendAction(AppealAttachAction.UpdateAttachedFiles(list))
        }
    }

    fun onSendClicked() {
        analyticsSender.sendEvent(AnalyticsEvent(
            "-_ДСФ_Отправить новое обращение_Отправить_клик"
        ))

        // The checks run in this order and the first match wins: more than 30 accepted files, then
        // their total bytes over TEN_MIB_IN_BYTES, then a blank message, then no accepted files,
        // and only then the SMS confirmation. A blank message with no files therefore shows the
        // message toast, not the no-attachments dialog.
        val successFiles = state.attachedFiles.filter { it.statusSuccess }
        val totalSize = successFiles.sumOf { it.sizeInBytes }

        event.value =
            if (successFiles.size > 30) {
                AppealAttachEvent.ShowTooManyFilesDialog
            } else if (totalSize > AppealAttachDocumentModelCreator.TEN_MIB_IN_BYTES) {
                AppealAttachEvent.ShowFilesTooBigDialog
            } else if (state.message.trim().isEmpty()) {
                AppealAttachEvent.ShowNoMessageToast(getPresignModel())
            } else if (successFiles.isEmpty()) {
                AppealAttachEvent.ShoNoAttachmentsDialog(getPresignModel())
            } else {
                AppealAttachEvent.OpenAppealSmsConfirm(getPresignModel())
            }
    }

    fun updateMessage(message : String) {
        sendAction(AppealAttachAction.UpdateMessage(message))
    }

    sealed class AppealAttachEvent {

        class ShoNoAttachmentsDialog(val model: AppealAttachFileToPresign) : AppealAttachEvent()
        object ShowFilesTooBigDialog : AppealAttachEvent()
        object ShowTooManyFilesDialog : AppealAttachEvent()
        object ShowExitDialog : AppealAttachEvent()
        class OpenAppealSmsConfirm(val model: AppealAttachFileToPresign) : AppealAttachEvent()
        class ShowNoMessageToast(val model: AppealAttachFileToPresign) : AppealAttachEvent()
        object CloseSheet : AppealAttachEvent()
    }

    /**
     * Each action replaces one field through copy and leaves the other field unchanged.
     */
    override fun onUpdateState(viewAction: AppealAttachAction): AppealAttachViewState {
        return when (viewAction) {
            is AppealAttachAction.UpdateAttachedFiles -> {
                state.copy(
                    attachedFiles = viewAction.files
                )
            }
            is AppealAttachAction.UpdateMessage -> {
                state.copy(
                    message = viewAction.newMessage
                )
            }
        }.exhaustive
    }

    data class AppealAttachViewState (
        val message : String = emptyString(),
        val attachedFiles : List<AppealAttachDocumentModel> = emptyList()
    ) : BaseViewState {

        /**
         * True when the trimmed message is non-empty or at least one file was accepted.
         * onCloseClicked uses it to choose between closing and the exit dialog.
         */
        val isSendButtonEnabled get() = message.trim().isNotEmpty() || attachedFiles.any { it.statusSuccess }
    }

    sealed class AppealAttachAction : BaseAction {

        class UpdateMessage(val newMessage : String) : AppealAttachAction()

        class UpdateAttachedFiles(val files : List<AppealAttachDocumentModel>) : AppealAttachAction()

    }

}
