/*
 * Turns chat SDK messages into chat items and keeps outgoing visitor messages in step with later
 * SDK updates. Sendable items are tracked in one list and raw visitor messages in another. The
 * handle, find-or-add, get and update entry points run under the instance lock. A visitor message
 * is matched to a tracked item by client id, or by text while that item has no id yet. Its send
 * status subject then moves to Idle when the SDK reports it sent, and is completed and dropped
 * once the operator has read it.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import io.reactivex.processors.FlowableProcessor
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.concurrent.TimeUnit
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.backend.mellelor.message.BaseMessage
import ru.telvolin.money.components.chat.backend.mellelor.message.ButtonsMessage
import ru.mellelor.android.sdk.Message

internal class MessageHandler(
    private val sdk: MellelorSessionHolder
) {
    /**
     * Holds outgoing items whose send state can still change. Items get here through
     * findOrAddItem, or through handleIncoming when the mapped item is sendable. The else branch
     * of handleIncoming never stores an item here.
     */
    private val chatItems: MutableList<BaseMessage> = mutableListOf()
    /**
     * Raw SDK copies of visitor messages already seen. updateMessage acts only on a message whose
     * client id is listed here, and compares the new message with the stored copy.
     */
    private val pendingMessages: MutableList<Message> = mutableListOf()

    fun handleIncoming(message: Message): ChatBackend.ChatItem? = synchronized(this) {
        when (message.type) {
            Message.Type.VISITOR, Message.Type.FILE_FROM_VISITOR -> {
                // Matches by client id, or by text for an outgoing item still without id, so the
                // echo of an item added earlier through findOrAddItem is found.
                val existing = chatItems.firstOrNull { it.matchesMessage(message) }
                if (existing != null) {
                    // update returns false once the item has lost its send status because the
                    // operator read it. The item then stops being tracked, and the message is not
                    // stored as pending either.
                    if (!message.update(existing)) {
                        chatItems.remove(existing)
                        return null
                    }
                }
                pendingMessages += message
                // A matched item is updated in place, and file messages from the visitor never
                // yield a new item here. Only a new text message is mapped.
                if (message.type == Message.Type.FILE_FROM_VISITOR || existing != null) {
                    return null
                }
                // Only sendable content items are tracked, but the mapped item is returned either
                // way.
                return mapItem(message)?.also {
                    if (it is ChatBackend.ChatItem.ContentItem.SendableContentItem) {
                        chatItems += it
                    }
                }
            }

            else -> return mapItem(message)
        }
    }

    /**
     * Returns null when an item already matches id, or matches text for items without id. producer
     * is called only when nothing matches, and its item is then tracked.
     */
    fun findOrAddItem(
        id: Message.Id?,
        text: String? = null,
        producer: () -> BaseMessage.Outgoing
    ): BaseMessage.Outgoing? = synchronized(this) {
        val existing = chatItems.firstOrNull { it.matchesItem(id, text) }
        if (existing != null) {
            return null
        }
        return producer().also { chatItems += it }
    }

    /**
     * When the state is Sending, completes its bytes flow if that flow is a FlowableProcessor,
     * ending the upload progress stream. Any other state is left untouched.
     */
    private fun BehaviorSubject<ChatBackend.UploadState>.complete() {
        (value as? ChatBackend.UploadState.Sending)?.bytesFlow?.let {
            (it as? FlowableProcessor<*>)?.onComplete()
        }
    }

    fun clear() {
        chatItems.clear()
        pendingMessages.clear()
    }

    /**
     * Maps a message without tracking it, so history items loaded through MessageLoader never join
     * chatItems.
     */
    fun getItem(message: Message): BaseMessage? = synchronized(this) {
        mapItem(message)
    }

    /**
     * Text types carry message.text. File types need an attachment, file info and a url, and any
     * missing step gives an empty list. Image info decides between image content and plain file
     * content.
     */
    private fun mapContent(message: Message): List<ChatBackend.Attachment> = when (message.type) {
        Message.Type.VISITOR, Message.Type.OPERATOR -> listOf(BaseMessage.TextContent(message.text))

        Message.Type.FILE_FROM_VISITOR, Message.Type.FILE_FROM_OPERATOR -> {
            val attachment = message.attachment ?: return emptyList()
            val fileInfo = attachment.fileInfo ?: return emptyList()
            val url = fileInfo.url ?: return emptyList()
            val imageInfo = fileInfo.imageInfo

            if (imageInfo == null) listOf(
                BaseMessage.FileContent(
                    name = fileInfo.fileName,
                    url = url,
                    type = fileInfo.contentType,
                    size = fileInfo.size
                )
            )
            else listOf(
                BaseMessage.ImageContent(
                    name = fileInfo.fileName,
                    url = url,
                    width = imageInfo.width,
                    height = imageInfo.height,
                    thumbUrl = imageInfo.thumbUrl
                )
            )
        }

        else -> emptyList()
    }

    /**
     * Drops the sub-second part: a time of 1_500 ms gives epoch second 1 and nanos 0. The system
     * zone's offset is taken as it is now, not as it was at the message time.
     */
    private fun Message.mapTime(): LocalDateTime = LocalDateTime.ofEpochSecond(
        /* epochSecond = */ TimeUnit.MILLISECONDS.toSeconds(time),
        /* nanoOfSecond = */ 0,
        /* offset = */ ZoneId.systemDefault().rules.getOffset(Instant.now())
    )

    private fun mapItem(message: Message): BaseMessage? = when (message.type) {
        Message.Type.VISITOR, Message.Type.FILE_FROM_VISITOR -> {
            BaseMessage.Outgoing(
                id = message.clientSideId,
                date = message.mapTime(),
                content = mapContent(message),
                sendStatus = if (message.isReadByOperator) null else when (message.sendStatus) {
                    Message.SendStatus.SENT -> BehaviorSubject.createDefault(ChatBackend.UploadState.Idle)
                    else -> BehaviorSubject.create()
                }
            )
        }

        Message.Type.OPERATOR, Message.Type.FILE_FROM_OPERATOR -> BaseMessage.Incoming(
            id = message.clientSideId,
            date = message.mapTime(),
            content = mapContent(message),
            operator = BaseMessage.Operator(
                name = message.senderName,
                avatar = message.senderAvatarUrl,
                isBot = false
            )
        )

        Message.Type.INFO,
        Message.Type.OPERATOR_BUSY -> {
            // A blank service text gives no item.
            if (message.text.isBlank()) null else {
                BaseMessage.TextMessage(
                    text = message.text,
                    id = message.clientSideId,
                    date = message.mapTime()
                )
            }
        }

        Message.Type.KEYBOARD -> {
            // The server id becomes the reqId of every reply button. Without it, or without the
            // keyboard, its state or its buttons, no item is made.
            val buttonId = message.serverSideId ?: return null
            val keyboard = message.keyboard ?: return null
            val state = keyboard.state ?: return null
            val buttons = keyboard.buttons ?: return null
            val date = message.mapTime()

            when (state) {
                Message.Keyboard.State.PENDING -> {
                    val buttonAction = BehaviorSubject.create<ChatBackend.ChatItem.ButtonsItem.ButtonAction>()
                    // Rows of buttons are flattened into one list, keeping row order.
                    val actions = buttons.flatten().map {
                        ButtonsMessage.ReplyButton(
                            reqId = buttonId,
                            id = it.id,
                            text = it.text,
                            date = date
                        )
                    }
                    // The initial state is a sender bound to the SDK session, so the user can
                    // still reply.
                    buttonAction.onNext(ButtonsMessage.KeyboardSender(sdk, buttonAction))
                    ButtonsMessage(
                        id = message.clientSideId,
                        date = date,
                        buttons = actions,
                        states = buttonAction
                    )
                }

                // A cancelled keyboard gives no item.
                Message.Keyboard.State.CANCELLED -> null

                Message.Keyboard.State.COMPLETED -> {
                    val response = keyboard.keyboardResponse ?: return null
                    val buttonAction = BehaviorSubject.create<ChatBackend.ChatItem.ButtonsItem.ButtonAction>()
                    val actions = buttons.flatten().map {
                        ButtonsMessage.ReplyButton(
                            reqId = buttonId,
                            id = it.id,
                            text = it.text,
                            date = date
                        )
                    }
                    // A response naming a button that is not in the keyboard gives no item at all.
                    val selected = actions.firstOrNull { it.id == response.buttonId } ?: return null
                    buttonAction.onNext(ButtonSelection(selected))
                    ButtonsMessage(
                        id = message.clientSideId,
                        date = date,
                        buttons = actions,
                        states = buttonAction
                    )
                }
            }
        }

        else -> null
    }

    /**
     * A matching id wins. An id that is given but not equal falls through to the text check, so
     * (X, "hi") still matches an outgoing item without id whose text is "hi".
     */
    private fun BaseMessage.matchesItem(id: Message.Id?, text: String?): Boolean {
        return when {
            id != null && id == this.id -> true
            text != null -> {
                // Only outgoing messages without an id yet are matched by their text
                val sentText = (this as? BaseMessage.Outgoing)
                    ?.takeUnless { it.id != null }
                    ?.contentText()
                text == sentText
            }

            else -> false
        }
    }

    private fun BaseMessage.matchesMessage(message: Message): Boolean {
        return matchesItem(message.clientSideId, message.text)
    }

    /**
     * Joins text attachments with no separator, so ["a","b"] gives "ab", and skips other
     * attachments. An item with only files gives "".
     */
    private fun BaseMessage.Outgoing.contentText(): String {
        return content.mapNotNull { (it as? ChatBackend.Attachment.TextAttachment)?.text }.joinToString("")
    }

    /**
     * Applies only to a message already seen by handleIncoming and found by client id in
     * pendingMessages. Its stored copy is passed as old, so SENT moves the status only when it
     * changed. The new copy then replaces the stored one.
     */
    fun updateMessage(message: Message) {
        synchronized(this) {
            val existing = chatItems.firstOrNull { it.matchesMessage(message) }
            val pendingIndex = pendingMessages.indexOfFirst { it.clientSideId == message.clientSideId }
            if (pendingIndex >= 0) {
                val old = pendingMessages[pendingIndex]
                if (existing != null) {
                    // False means the operator read it, so the item and its pending message are
                    // both dropped.
                    if (!message.update(existing, old)) {
                        chatItems.remove(existing)
                        pendingMessages.remove(old)
                        return
                    }
                }
                pendingMessages[pendingIndex] = message
            }
        }
    }

    /**
     * Non-outgoing items always count as kept. For an outgoing item the status is updated first. A
     * null status afterwards means drop; otherwise the date is refreshed from this message.
     */
    fun Message.update(item: BaseMessage, old: Message? = null): Boolean {
        if (item !is BaseMessage.Outgoing) return true
        updateSendStatus(this, item, old)

        return if (item.sendStatus == null) false else {
            item.date = mapTime()
            true
        }
    }

    private fun updateSendStatus(message: Message, item: BaseMessage.Outgoing, old: Message?) {
        val subject = item.sendStatus as? BehaviorSubject<ChatBackend.UploadState>

        // Read takes priority over SENT. The upload stream and the subject are completed and the
        // status is cleared, which makes update return false.
        if (message.isReadByOperator) {
            subject?.apply {
                complete()
                onComplete()
                item.sendStatus = null
            }
        } else if (message.sendStatus == Message.SendStatus.SENT && (old == null || message.sendStatus != old.sendStatus)) {
            subject?.apply {
                complete()
                onNext(ChatBackend.UploadState.Idle)
            } ?: run { item.sendStatus = BehaviorSubject.createDefault<ChatBackend.UploadState>(ChatBackend.UploadState.Idle) }
        }
    }
}
