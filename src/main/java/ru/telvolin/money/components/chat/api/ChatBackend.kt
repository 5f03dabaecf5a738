package ru.telvolin.money.components.chat.api

import io.reactivex.b
import io.reactivex.h
import io.reactivex.q
import io.reactivex.x
import java.io.File
import org.threeten.bp.f
import ru.telvolin.money.components.chat.presentation.ChatWidget

/**
 * Contract the chat widget is built on. ChatComponentFactory hands one instance both to ChatWidget
 * and to ChatPurgeUseCase.
 */
interface ChatBackend {

    sealed class ChatState {

        object Idle : ChatState()

        /**
         * Only Started carries a chat id; Idle has none.
         */
        data class Started(val id: String) : ChatState()

    }

    sealed class UploadState {

        object Idle : UploadState()

        /**
         * totalSize is given up front, so progress can be read against bytesFlow.
         */
        data class Sending(val totalSize: Long, val bytesFlow: h<Long>) : UploadState()

    }

    /**
     * operator is nullable, so typing can be reported before any operator is known.
     */
    data class OperatorTypingStatus(
            val isTyping: Boolean,
            val operator: OperatorInfo?
    )

    interface OperatorInfo {

        val name: String?

        val avatar: String?

        val isTyping: Boolean

    }

    interface ChatItem {

        /**
         * Every chat item, of any kind, carries a date.
         */
        val date: f

        interface ContentItem : ChatItem {

            val content: List<MessageContent>

            interface OperatorContentItem : ContentItem {

                val operator: OperatorInfo?

            }

            interface SendableContentItem : ContentItem {

                val sendStatus: q<ChatWidget.SendStatus>

            }
        }

        interface ButtonsItem : ChatItem {

            val buttons: List<Button>

            interface ButtonAction {

                interface ButtonSelection : ButtonAction {

                    /**
                     * Null when no button has been selected.
                     */
                    val selected: Button?
                }

                interface ButtonClickable : ButtonAction {

                    fun handleClick(button: Button): b

                }
            }

            /**
             * Emits nullable values, matching ButtonSelection.selected.
             */
            fun observeSelection() : q<Button?>

            interface Button {
                val text: String
                val date: f
            }
        }

        interface TextItem : ChatItem {
            val text: String
        }

    }

    /**
     * These fields match MessageContent.File, Image and Text.
     */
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
     * thumbFile may be null, but dimensions must be passed on every call.
     */
    fun uploadFile(
            file: File,
            thumbFile: File?,
            contentType: String,
            name: String,
            dimensions: Dimensions
    ): x<String>

    fun observeConnection(): q<Boolean>

    fun observeStatus(): q<ChatState>

    /**
     * The start date is passed as a String, not in the type ChatItem.date uses.
     */
    fun loadHistory(fromDate: String): x<ChatItem>

    fun observeMessages(): q<ChatItem>

    fun markRead(id: String): b

    fun observeTyping(): q<Boolean>

    fun observeOperatorTyping(): q<OperatorTypingStatus>

    interface ChatSession {

        fun observeEvents(): q<ChatEvent>

        // Pages are addressed by an integer index.
        fun loadPage(page: Int): b

    }

}
