/*
 * Defines the contract between a chat screen and the code that drives it. User input reaches the
 * driver as Action values on the intents stream. The driver answers by calling the show, hide,
 * enable and disable methods, and it passes chat content as Event lists. The attach method takes
 * an untyped value and detach returns one, so any retained state stays opaque to this interface.
 * ChatScreen and ChatState add observable state to backend types, through a mutable State and an
 * Item stream.
 */
package ru.telvolin.money.components.chat.presentation.api

import io.reactivex.Flowable
import io.reactivex.Observable
import java.io.File
import ru.telvolin.money.components.chat.api.ChatBackend

interface ChatView {


    /**
     * The screen is itself a FileAttachment whose state can be reassigned. Loaded carries a
     * Flowable of floats, Empty has no data and Idle is a single shared instance.
     */
    interface ChatScreen : ChatBackend.Attachment.FileAttachment {

        interface State {
            interface Loaded : State {
                val stream: Flowable<Float>
            }

            interface Empty : State

            object Idle : State
        }

        var state: State

    }


    /**
     * A ChatState extends a backend ChatItem and emits Items over time on value. FileItem.select
     * takes one of the buttons this state lists.
     */
    interface ChatState : ChatBackend.ChatItem {


        interface Item {
            interface TextItem : Item
            interface FileItem : Item {
                fun select(button: ChatBackend.ChatItem.ButtonsItem.Button)
            }
        }


        val value: Observable<Item>

        val buttons: List<ChatBackend.ChatItem.ButtonsItem.Button>

    }


    /**
     * The payload is also stored in the base value field, so any Event can be read without
     * matching its subclass. Message forwards its ChatItem there.
     */
    sealed class Event(val value: Any) {
        data class Message(
            val message: ChatBackend.ChatItem
        ) : Event(message)
    }


    sealed class Action {

        object Start : Action()
        object Stop : Action()

        data class LoadInitial(val count: Int) : Action()
        data class LoadMore(val count: Int) : Action()

        data class ShowImage(
            val content: ChatBackend.Attachment.ImageAttachment
        ) : Action()

        data class OpenFile(
            val content: ChatBackend.Attachment.FileAttachment
        ) : Action()

        data class SaveContent(
            val content: ChatBackend.Attachment
        ) : Action()

        data class ShareContent(
            val content: ChatBackend.Attachment
        ) : Action()

        data class LoadFile(
            val content: ChatBackend.Attachment.FileAttachment
        ) : Action()

        data class CancelFileLoading(
            val content: ChatBackend.Attachment.FileAttachment
        ) : Action()

        /**
         * The date and time of the first visible item may be null, and delta comes with it.
         */
        data class Scroll(
            val delta: Int,
            val firstVisibleItemDateTime: org.threeten.bp.LocalDateTime?
        ) : Action()


        data class Input(val text: String) : Action()

        data class Send(val text: String) : Action()

        data class OpenLink(val link: String) : Action()


        /**
         * Picked and PhotoTaken carry a file with its name, MIME type and dimensions, and only
         * PhotoTaken has an optional thumbnail. Error and Dismiss report the other outcomes of an
         * attachment request.
         */
        sealed class Attachment : Action() {

            data class Picked(
                val file: File,
                val name: String,
                val mimeType: String,
                val size: ChatBackend.Dimensions
            ) : Action.Attachment()

            data class PhotoTaken(
                val image: File,
                val thumb: File?,
                val name: String,
                val mimeType: String,
                val size: ChatBackend.Dimensions
            ) : Action.Attachment()


            data class Error(val error: Throwable) : Action.Attachment()

            object Dismiss : Action.Attachment()

        }

    }


    /**
     * Every user intent declared in Action arrives through this stream.
     */
    val intents: Observable<Action>

    fun attach(state: Any?)

    fun detach(): Any?

    fun show()

    fun hide()

    fun destroy()


    fun postEvent(item: Event)

    /**
     * The old event is replaced by the new one, both matched as whole Event values.
     */
    fun replaceEvent(old: Event, new: Event)

    fun removeEvents(items: List<Event>)

    fun showMessages(items: List<Event>)

    fun showHistory(items: List<Event>)

    fun showScreen(content: ChatScreen)


    fun showMessage(text: String?)

    fun showTitle(title: String?)

    fun hideTyping()

    fun showTyping()

    fun showUnreadCount(count: Int)


    fun showInitialLoading()

    fun showInitialError()

    fun showLoading()

    fun showRetry()

    /**
     * The allLoaded flag tells the view whether older history remains to be requested.
     */
    fun hideHistoryLoading(allLoaded: Boolean)

    fun reload()


    fun enableAttach()

    fun disableAttach()

    fun enableCancel()

    fun disableCancel()

    fun pickImage()

    fun takePhoto()

    fun showButtons()

    fun hideButtons()

    fun showKeyboard()

    fun hideKeyboard()


    fun showFile(content: ChatBackend.Attachment.FileAttachment, file: File, name: String)

    fun openFile(file: File, name: String, mimeType: String?)

    fun showAttachmentPreview(name: String, file: File, fileName: String)

    fun showContent(content: ChatBackend.Attachment)

    fun showAttachment(content: ChatBackend.Attachment.ImageAttachment)

    fun showImage(content: ChatBackend.Attachment.ImageAttachment)


    fun showError(error: Throwable)

    fun showFileError()

    fun showIndefiniteNotice()

    fun hideToast()

}
