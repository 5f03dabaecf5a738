/*
 * Models chat messages and their attachments for the chat API's ChatItem and Attachment
 * interfaces, keyed by the messaging SDK's message ids. BaseMessage is the common root for text,
 * incoming operator and outgoing items. The attachment and operator data classes nested here fill
 * those items' content and operator fields.
 */
package ru.telvolin.money.components.chat.backend.mellelor.message

import io.reactivex.Observable
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.api.ChatBackend.Attachment
import ru.telvolin.money.components.chat.api.ChatBackend.ChatItem
import ru.telvolin.money.components.chat.api.ChatBackend.OperatorInfo
import ru.telvolin.money.components.chat.api.ChatBackend.UploadState
import ru.mellelor.android.sdk.Message

// The constructor values are only stored here; subclasses expose their own id and date.
internal abstract class BaseMessage(
    private val initialId: Message.Id?,
    private var initialDate: LocalDateTime,
) : ChatItem {
    /**
     * Nullable at this level because Outgoing may carry a null id. TextMessage, Incoming and
     * ButtonsMessage all require one.
     */
    abstract val id: Message.Id?
    abstract override var date: LocalDateTime

    open class TextMessage(
        override val text: String,
        override val id: Message.Id,
        override var date: LocalDateTime,
    ) : BaseMessage(id, date), ChatItem.TextItem

    data class TextContent(
        override val text: String,
    ) : Attachment.TextAttachment

    /**
     * Unlike FileContent, every field is a var. Name, URL, size and thumbnail can be reassigned
     * after the image is added to a message's content list.
     */
    data class ImageContent(
        override var name: String?,
        override var url: String,
        override var width: Int,
        override var height: Int,
        override var thumbUrl: String?,
    ) : Attachment.ImageAttachment

    data class FileContent(
        override val name: String?,
        override val url: String,
        override val type: String?,
        override val size: Long
    ) : Attachment.FileAttachment

    /**
     * As a data class, equality and hashCode cover id, date, content and operator. Reassigning
     * date changes both.
     */
    data class Incoming(
        override val id: Message.Id,
        override var date: LocalDateTime,
        override val content: List<Attachment>,
        override val operator: OperatorInfo,
    ) : BaseMessage(id, date), ChatItem.ContentItem.OperatorContentItem

    data class Operator(
        override val name: String?,
        override val avatar: String?,
        override val isBot: Boolean,
    ) : OperatorInfo

    /**
     * The id is nullable, and sendStatus is a nullable, reassignable Observable reporting upload
     * progress.
     */
    data class Outgoing(
        override val id: Message.Id?,
        override var date: LocalDateTime,
        override val content: List<Attachment>,
        override var sendStatus: Observable<UploadState>?,
    ) : BaseMessage(id, date), ChatItem.ContentItem.SendableContentItem
}
