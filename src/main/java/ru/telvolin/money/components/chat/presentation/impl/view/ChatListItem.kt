/*
 * Models the rows of a chat list and turns backend chat items into them. The companion's toItems
 * maps one ChatItem to zero or more rows. Operator content becomes incoming image, text or file
 * rows, and user content becomes sendable image or text rows that share one upload-state stream.
 * Button states and plain text items become their own keyed rows. Message rows carry group flags
 * set through markFirstInGroup and markLastInGroup, while sendable rows and file states hold
 * mutable Rx subscriptions that also take part in equality.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.api.ChatBackend.Attachment
import ru.telvolin.money.components.chat.api.ChatBackend.UploadState
import ru.telvolin.money.components.chat.api.ChatBackend.ChatItem
import ru.telvolin.money.components.chat.api.ChatBackend.OperatorInfo
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.api.ChatView.ChatScreen
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

sealed class ChatListItem {
    /**
     * Looks only at KindMarker membership. Two incoming rows match, and so do a sent text row and
     * a date divider, but an incoming text row and a sent text row do not.
     */
    fun isSameKind(other: ChatListItem): Boolean =
        (this is KindMarker && other is KindMarker) || (this !is KindMarker && other !is KindMarker)

    /**
     * Gives a row a key. ButtonsItem and SystemMessageItem use their source message as that key.
     */
    internal interface KeyedItem {
        val key: Any
    }

    /**
     * Implemented by rows that carry a timestamp: message, button, system and current-time rows.
     */
    internal interface DatedItem {
        val date: LocalDateTime
    }

    /**
     * Receives the row's position in a run of neighbouring messages. Only MessageItem implements
     * it here.
     */
    internal interface GroupPositionListener {
        fun markFirstInGroup(first: Boolean)

        fun markLastInGroup(last: Boolean)
    }

    /**
     * A keyed row whose firstInGroup is a function from a parent ViewGroup to a View. In
     * MessageItem the same name is a Boolean flag.
     */
    abstract class ActionItem : ChatListItem(), KeyedItem {
        abstract val firstInGroup: (ViewGroup) -> View
    }

    internal class DateDividerItem(
        val date: LocalDate,
    ) : ChatListItem() {
        /**
         * Equality and hash use only the date, so two dividers for the same day compare equal.
         */
        override fun equals(other: Any?): Boolean = date == (other as? DateDividerItem)?.date
        override fun hashCode(): Int = date.hashCode()
        override fun toString(): String = "DateDivider(date=$date)"
    }

    internal class OperatorTypingItem(
        avatarUrl: String?,
    ) : ChatListItem(), KindMarker {
        /**
         * The value is mutable yet feeds equals and hashCode, so changing it changes the row's
         * hash. A null URL hashes to 0 through Kotlin's nullable hashCode.
         */
        var avatarUrl: String? = avatarUrl
            set(value) {
                field = value
            }

        override fun equals(other: Any?): Boolean = avatarUrl == (other as? OperatorTypingItem)?.avatarUrl

        override fun hashCode(): Int = avatarUrl.hashCode()
        override fun toString(): String = "OperatorIsTyping(avatarUrl=$avatarUrl)"
    }

    /**
     * Each subclass overrides content with a narrower type and keeps its own content and date,
     * passing the same values up to this constructor.
     */
    internal sealed class MessageItem(
        open val content: Attachment,
        override val date: LocalDateTime,
    ) : ChatListItem(), DatedItem, GroupPositionListener {

        /**
         * Both flags start as true, so a row counts as a one-message group until markFirstInGroup
         * or markLastInGroup changes it.
         */
        var firstInGroup: Boolean = true
            private set

        override fun markFirstInGroup(first: Boolean) {
            firstInGroup = first
        }

        var lastInGroup: Boolean = true
            private set

        override fun markLastInGroup(last: Boolean) {
            lastInGroup = last
        }

        /**
         * Rows sent by the user. When built by toItems, every row made from one content item gets
         * the same sendStatus stream. sendingSubscription starts as null and holds whatever
         * subscription a caller keeps on that stream.
         */
        internal sealed class SendableMessageItem(
            content: Attachment,
            date: LocalDateTime,
            open val sendStatus: Observable<UploadState>?,
            open var sendingSubscription: Disposable?,
        ) : MessageItem(content, date) {

            internal class ImageItem(
                override val content: Attachment.ImageAttachment,
                override val date: LocalDateTime,
                override var sendStatus: Observable<UploadState>?,
                override var sendingSubscription: Disposable? = null,
            ) : SendableMessageItem(content, date, sendStatus, sendingSubscription) {

                /**
                 * Equality includes sendStatus and sendingSubscription. Storing a subscription
                 * therefore makes the row unequal to one built earlier from the same message, and
                 * it changes the hash.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as ImageItem
                    if (content != other.content) return false
                    if (date != other.date) return false
                    if (sendStatus != other.sendStatus) return false
                    if (sendingSubscription != other.sendingSubscription) return false
                    return true
                }

                override fun hashCode(): Int {
                    var result = content.hashCode()
                    result = 31 * result + date.hashCode()
                    result = 31 * result + (sendStatus?.hashCode() ?: 0)
                    result = 31 * result + (sendingSubscription?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Image(content=$content, date=$date, sendStatus=$sendStatus, sendingSubscription=$sendingSubscription)"
                }
            }

            internal class TextItem(
                override val content: Attachment.TextAttachment,
                override val date: LocalDateTime,
                override var sendStatus: Observable<UploadState>?,
                override var sendingSubscription: Disposable? = null,
            ) : SendableMessageItem(content, date, sendStatus, sendingSubscription) {

                /**
                 * Same rule as in ImageItem: the two subscription fields take part in equality and
                 * hash.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as TextItem
                    if (content != other.content) return false
                    if (date != other.date) return false
                    if (sendStatus != other.sendStatus) return false
                    if (sendingSubscription != other.sendingSubscription) return false
                    return true
                }

                override fun hashCode(): Int {
                    var result = content.hashCode()
                    result = 31 * result + date.hashCode()
                    result = 31 * result + (sendStatus?.hashCode() ?: 0)
                    result = 31 * result + (sendingSubscription?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Text(content=$content, date=$date, sendStatus=$sendStatus, sendingSubscription=$sendingSubscription)"
                }
            }
        }

        /**
         * An operator image row. The operator may be null and still takes part in equality.
         */
        internal class IncomingImageItem(
            override val content: Attachment.ImageAttachment,
            override val date: LocalDateTime,
            val operator: OperatorInfo?,
        ) : ChatListItem.MessageItem(content, date), KindMarker {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as IncomingImageItem

                if (content != other.content) return false
                if (date != other.date) return false
                if (operator != other.operator) return false

                return true
            }

            override fun hashCode(): Int {
                var result = content.hashCode()
                result = 31 * result + date.hashCode()
                result = 31 * result + (operator?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "IncomingImage(content=$content, date=$date, operator=$operator)"
            }
        }

        /**
         * An operator file row whose content is an IncomingFileContent wrapper, so every read of
         * its state goes through StateDelegate.
         */
        internal class IncomingFileItem(
            override val content: IncomingFileContent,
            override val date: LocalDateTime,
            val operator: OperatorInfo?,
        ) : ChatListItem.MessageItem(content, date), KindMarker {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as IncomingFileItem

                if (content != other.content) return false
                if (date != other.date) return false
                if (operator != other.operator) return false

                return true
            }

            override fun hashCode(): Int {
                var result = content.hashCode()
                result = 31 * result + date.hashCode()
                result = 31 * result + (operator?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "IncomingFile(content=$content, date=$date, operator=$operator)"
            }

            /**
             * Wraps a ChatScreen so that reads of state hand back a LoadingState while every
             * other property forwards to the wrapped content.
             */
            internal class IncomingFileContent(
                val content: ChatScreen,
            ) : ChatScreen {

                /**
                 * A Loaded state is read as a LoadingState, the same one while the wrapped state
                 * stays, so a progressSubscription set on it is seen by the next read. Writes go to
                 * the wrapped content unchanged.
                 */
                override var state: ChatScreen.State by StateDelegate(content)

                override val name: String?
                    get() = content.name
                override val size: Long
                    get() = content.size
                override val type: String?
                    get() = content.type
                override val url: String
                    get() = content.url

                override fun equals(other: Any?): Boolean {
                    // Two wrappers are equal only when both wrap the very same ChatScreen
                    // instance. hashCode stays consistent with this because one instance always
                    // has one hash.
                    return (other as? IncomingFileContent)?.content === content
                }

                override fun hashCode(): Int {
                    return content.hashCode()
                }

                override fun toString(): String {
                    return "IncomingFileContent(content=$content)"
                }

                internal class StateDelegate(
                    internal val content: ChatScreen,
                ) : ReadWriteProperty<IncomingFileContent, ChatScreen.State> {
                    /**
                     * Caches the last wrapper built. It lives as long as the delegate, so one
                     * wrapper and its progressSubscription survive from read to read.
                     */
                    private var loadingState: LoadingState? = null

                    /**
                     * Rebuilds the cache only when the wrapped state instance has changed, checked
                     * by identity and not by equals. Example: content.state is Loaded L1, so the
                     * first read makes LoadingState(L1), and later reads return that same object.
                     * If the state turns into a non-Loaded S, toLoadingState returns S, the cast
                     * yields null, and S is returned as is. A later Loaded L2 gets a fresh wrapper
                     * with no subscription.
                     */
                    override fun getValue(thisRef: IncomingFileContent, property: KProperty<*>): ChatScreen.State {
                        val state = content.state
                        if (loadingState?.state !== state) loadingState = state.toLoadingState() as? LoadingState
                        return loadingState ?: state
                    }

                    override fun setValue(thisRef: IncomingFileContent, property: KProperty<*>, value: ChatScreen.State) {
                        // Writes skip the cache. The next read compares against the new state and
                        // rebuilds the wrapper if needed.
                        content.state = value
                    }
                }
            }

            /**
             * Adds a mutable progressSubscription to a Loaded state, while stream reads straight
             * from the wrapped state.
             */
            internal class LoadingState(
                val state: ChatScreen.State.Loaded,
                var progressSubscription: Disposable? = null,
            ) : ChatScreen.State.Loaded {

                override val stream: Flowable<Float>
                    get() = state.stream

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as LoadingState

                    if (state != other.state) return false
                    // The subscription takes part in equality, so two wrappers of the same state
                    // differ once only one of them has a subscription set.
                    if (progressSubscription != other.progressSubscription) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = state.hashCode()
                    result = 31 * result + (progressSubscription?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "LoadingState(state=$state, progressSubscription=$progressSubscription)"
                }
            }

            companion object {
                // Wraps a loaded state so that a progress subscription can be kept alongside it.
                fun ChatScreen.State.toLoadingState(): ChatScreen.State =
                    if (this is ChatScreen.State.Loaded) LoadingState(this) else this
            }
        }

        /**
         * A row for one chunk of operator text. When built by toItems, its content is a TextChunk.
         */
        internal class IncomingTextItem(
            override val content: Attachment.TextAttachment,
            override val date: LocalDateTime,
            val operator: OperatorInfo?,
        ) : ChatListItem.MessageItem(content, date), KindMarker {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as IncomingTextItem

                if (content != other.content) return false
                if (date != other.date) return false
                if (operator != other.operator) return false

                return true
            }

            override fun hashCode(): Int {
                var result = content.hashCode()
                result = 31 * result + date.hashCode()
                result = 31 * result + (operator?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "IncomingText(content=$content, date=$date, operator=$operator)"
            }
        }
    }

    internal class ButtonsItem(
        val message: ChatView.ChatState,
    ) : ChatListItem(), KeyedItem, DatedItem {
        /**
         * The key is the ChatState itself, so two button rows share a key whenever their states
         * are equal.
         */
        override val key: ChatItem = message
        override val date = message.date
        override fun equals(other: Any?): Boolean = message == (other as? ButtonsItem)?.message
        override fun hashCode(): Int = message.hashCode()
        override fun toString(): String = "Buttons(message=$message)"
    }

    /**
     * A row for a plain ChatItem.TextItem. Its key, date, equality and hash all come from that
     * message.
     */
    internal class SystemMessageItem(
        val message: ChatItem.TextItem,
    ) : ChatListItem(), KeyedItem, DatedItem {
        override val key = message
        override val date = message.date
        override fun equals(other: Any?): Boolean = message == (other as? SystemMessageItem)?.message
        override fun hashCode(): Int = message.hashCode()
        override fun toString(): String = "System(message=$message)"
    }

    /**
     * There is one shared instance, so every placeholder reference is the same object and compares
     * equal by identity.
     */
    internal object PlaceholderItem : ChatListItem()

    internal object CurrentTimeItem : ChatListItem(), DatedItem {
        /**
         * Evaluated once when the object is first used, so the date stays fixed for the rest of
         * the process and does not follow the clock.
         */
        override val date: LocalDateTime = LocalDateTime.now()
    }

    // Implemented by items that come from the operator's side of the chat.
    internal interface KindMarker

    companion object {
        /**
         * The when is exhaustive with no else branch, so a new Event subtype will not compile
         * until it gets a branch here.
         */
        fun ChatView.Event.toItemsFromState(): List<ChatListItem> =
            when (this) {
                is ChatView.Event.Message -> message.toItems()
            }

        /**
         * Branches are tried in order and the first match wins, so ChatState is checked before
         * TextItem. A ChatItem of any other type gives an empty list and so shows no row.
         */
        fun ChatItem.toItems(): List<ChatListItem> =
            when (this) {
                is ChatItem.ContentItem.OperatorContentItem -> {
                    // flatMap lets one attachment yield several rows or none, keeping the order of
                    // the attachments. Example: a 4500-character text splits into chunks of 2000,
                    // 2000 and 500 characters, giving three IncomingTextItem rows with the same
                    // date and operator. An empty text gives no row, because chunked returns an
                    // empty list.
                    content.flatMap { element ->
                        when (element) {
                            is Attachment.ImageAttachment -> listOf(
                                MessageItem.IncomingImageItem(
                                    content = element,
                                    date = date,
                                    operator = operator,
                                )
                            )
                            // Long operator texts are split into chunks of at most 2000 characters.
                            is Attachment.TextAttachment -> element.text.chunked(2000).map { text ->
                                MessageItem.IncomingTextItem(
                                    content = TextChunk(text = text),
                                    date = date,
                                    operator = operator,
                                )
                            }
                            is ChatScreen -> listOf(
                                MessageItem.IncomingFileItem(
                                    content = MessageItem.IncomingFileItem.IncomingFileContent(element),
                                    date = date,
                                    operator = operator,
                                )
                            )
                            else -> emptyList()
                        }
                    }
                }
                is ChatItem.ContentItem.SendableContentItem -> {
                    // Each image or text becomes exactly one row, with no chunking. All of them
                    // share this item's sendStatus and start with no sendingSubscription. Other
                    // attachments are dropped by mapNotNull.
                    content.mapNotNull { element ->
                        when (element) {
                            is Attachment.ImageAttachment -> MessageItem.SendableMessageItem.ImageItem(
                                content = element,
                                date = date,
                                sendStatus = sendStatus,
                            )
                            is Attachment.TextAttachment -> MessageItem.SendableMessageItem.TextItem(
                                content = element,
                                date = date,
                                sendStatus = sendStatus,
                            )
                            else -> null
                        }
                    }
                }
                is ChatView.ChatState -> listOf(ButtonsItem(message = this))
                is ChatItem.TextItem -> listOf(SystemMessageItem(message = this))
                else -> emptyList()
            }

        /**
         * A minimal TextAttachment that holds one chunk of text. It declares no equals of its own,
         * so chunks compare by identity, and text rows built on separate calls are unequal even
         * for the same text.
         */
        class TextChunk(override val text: String) : Attachment.TextAttachment
    }
}
