/*
 * Commands that the presenter's streams send to the view state. Data classes compare by their
 * fields, while the objects are single instances. Commands that carry functions compare those
 * functions by reference. ReplaceItem is a plain class, so two instances are equal only if they
 * are the same object.
 */
package ru.telvolin.money.components.chat.presentation.impl.viewstate

import io.reactivex.Flowable
import java.io.File
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView

/**
 * What the presenter's streams ask of the view state; ChatPresenter applies each to the attached view.
 */
sealed class ChatCommand {
    /**
     * AttachView carries the view that later commands are applied to. DetachView carries nothing.
     */
    data class AttachView(val view: ChatView) : ChatCommand()
    object DetachView : ChatCommand()
    object ShowLoading : ChatCommand()
    data class SetMessage(val message: String) : ChatCommand()
    object ClearMessage : ChatCommand()
    data class AddMessageItem(val item: ChatBackend.ChatItem) : ChatCommand()
    data class AddItems(val items: List<ChatBackend.ChatItem>) : ChatCommand()
    data class SetPolicy(val policy: ChatBackend.OperatorTypingStatus) : ChatCommand()
    data class UpdateFileState(val attachment: ChatBackend.Attachment.FileAttachment) : ChatCommand()
    /**
     * Carries the progress stream itself. Equality compares the Flowable instance, not the values
     * it will emit.
     */
    data class StartFileLoading(val attachment: ChatBackend.Attachment.FileAttachment, val progress: Flowable<Float>) : ChatCommand()
    data class FinishFileLoading(val attachment: ChatBackend.Attachment.FileAttachment, val file: File) : ChatCommand()
    data class ShowFileContent(val attachment: ChatBackend.Attachment.FileAttachment, val file: File, val name: String) : ChatCommand()
    data class SetLoadState(val state: ChatPresenter.LoadState) : ChatCommand()
    object HideLoading : ChatCommand()
    data class ShowNotice(val image: ChatBackend.Attachment.ImageAttachment) : ChatCommand()
    data class ShowDialog(val title: String, val file: File, val name: String) : ChatCommand()
    data class ShowToast(val attachment: ChatBackend.Attachment) : ChatCommand()
    object EnableAttach : ChatCommand()
    object DisableAttach : ChatCommand()
    /**
     * The timestamp matches ItemsAdapter.update, which ignores null and only moves its seen date
     * forward, so an older timestamp leaves the unread count's cut-off where it is.
     */
    data class UpdateAdapter(val items: LocalDateTime?) : ChatCommand()
    data class ShareFile(val file: File, val name: String, val type: String?) : ChatCommand()
    /**
     * The function maps the current event list to the list that remains.
     */
    data class RemoveItems(val function: (List<ChatView.Event>) -> List<ChatView.Event>) : ChatCommand()
    object ShowKeyboard : ChatCommand()
    object ShowPicker : ChatCommand()
    object Dismiss : ChatCommand()
    data class SetTitle(val title: ChatBackend.Attachment.ImageAttachment) : ChatCommand()
    data class ErrorEvent(val throwable: Throwable) : ChatCommand()
    /**
     * The receiver lambda picks the event to replace from the current list, and the supplier gives
     * its replacement. Either can return null.
     */
    class ReplaceItem(
        val function: List<ChatView.Event>.() -> ChatView.Event?,
        val supplier: () -> ChatView.Event?,
    ) : ChatCommand()
}
