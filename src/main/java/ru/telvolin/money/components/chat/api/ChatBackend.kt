/*
 * Defines what a chat backend must provide: a session that emits whole lists of chat items and
 * loads pages by item count, file upload that yields a sendable item whose upload can be watched,
 * and streams for connection, status, messages, operator typing and chat state. Chat items form an
 * interface tree: content items hold file, image or text attachments; operator items add an
 * optional operator; sendable items add an upload-state stream; and buttons items expose buttons
 * plus a stream of actions.
 */
package ru.telvolin.money.components.chat.api

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.domain.api.Option

interface ChatBackend {

    /**
     * Idle carries no chat, while Started carries the chat's id.
     */
    sealed class ChatState {

        object Idle : ChatState()

        data class Started(val id: String) : ChatState()

    }

    sealed class UploadState {

        object Idle : UploadState()

        /**
         * The byte counts come as a Flowable, so a slow consumer can apply backpressure while
         * totalSize stays fixed for the whole upload.
         */
        data class Sending(val totalSize: Long, val bytesFlow: Flowable<Long>) : UploadState()

    }

    data class OperatorTypingStatus(
            val isTyping: Boolean,
            val operator: OperatorInfo?
    )

    interface OperatorInfo {

        val name: String?

        val avatar: String?

        val isBot: Boolean

    }

    interface ChatItem {

        val date: LocalDateTime

        interface ContentItem : ChatItem {

            val content: List<Attachment>

            interface OperatorContentItem : ContentItem {

                val operator: OperatorInfo?

            }

            interface SendableContentItem : ContentItem {

                /**
                 * Nullable, so consumers must handle an item that has no upload-state stream at
                 * all.
                 */
                val sendStatus: Observable<UploadState>?

            }
        }

        interface ButtonsItem : ChatItem {

            val buttons: List<Button>

            /**
             * A selection action reports the chosen button, while a clickable action returns a
             * Completable that carries out the click.
             */
            interface ButtonAction {

                interface ButtonSelection : ButtonAction {

                    val selected: Button
                }

                interface ButtonClickable : ButtonAction {

                    fun handleClick(button: Button): Completable

                }
            }

            fun observeSelection() : Observable<ButtonAction>

            interface Button {
                val text: String
                val date: LocalDateTime
            }
        }

        interface TextItem : ChatItem {
            val text: String
        }

    }

    interface Attachment {

        interface FileAttachment : Attachment {
            val url: String
            val name: String?
            val type: String?
            val size: Long
        }

        interface ImageAttachment : Attachment {
            val url: String
            val name: String?
            val width: Int
            val height: Int
            val thumbUrl: String?
        }

        interface TextAttachment : Attachment {
            val text: String
        }

    }

    interface Dimensions {

        val width: Int

        val height: Int

    }

    fun getSession(): ChatSession

    fun destroy()

    /**
     * The thumbnail may be null, but dimensions are always required; the Single emits one item
     * whose upload state can then be observed.
     */
    fun uploadFile(
            file: File,
            thumbFile: File?,
            name: String,
            mimeType: String,
            dimensions: Dimensions
    ): Single<ChatItem.ContentItem.SendableContentItem>

    fun observeConnection(): Observable<Option>

    fun observeStatus(): Observable<Result<Unit>>

    /**
     * Sends the visitor's text; long texts go as several messages.
     */
    fun loadHistory(text: String): Single<List<ChatItem.ContentItem.SendableContentItem>>

    fun observeMessages(): Observable<ChatItem>

    /** Sends the visitor's draft (null clears it). */
    fun markRead(text: String?): Completable

    fun observeTyping(): Observable<OperatorTypingStatus>

    /**
     * Emits ChatState values, either Idle or Started with an id, whereas observeTyping carries
     * OperatorTypingStatus.
     */
    fun observeOperatorTyping(): Observable<ChatState>

    interface ChatSession {

        fun observeEvents(): Observable<List<ChatItem>>

        // A page is asked for by its item count.
        fun loadPage(count: Int): Completable

    }

}
