/*
 * Connects a Mellelor SDK session to the ChatBackend interface. Each time the session comes up, it
 * creates a message tracker and routes stream callbacks into Rx subjects for messages, operator
 * typing, the current operator and dialog state. Any other session state pushes a failure into the
 * health status. Outgoing text is split into chunks and sent through the stream, and files go
 * through sendFile; in both cases messageMapper finds or creates the matching chat item.
 * lastMessageId follows incoming messages and is seeded once from the first loaded list, and
 * destroy tears down the subscription, mapper, tracker and loader.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.backend.mellelor.message.BaseMessage
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.domain.api.Maybes
import ru.telvolin.money.components.chat.domain.api.Option
import ru.mellelor.android.sdk.Message
import ru.mellelor.android.sdk.MessageListener
import ru.mellelor.android.sdk.MessageStream
import ru.mellelor.android.sdk.MessageTracker
import ru.mellelor.android.sdk.MellelorError
import java.io.File

internal class MellelorChatService(
    private val sdk: MellelorSessionHolder,
    private val persistentStorageService: ChatPreferences,
) : ChatBackend {

    companion object {
        private val TAG = MellelorChatService::class.simpleName

        private const val MELLELOR_CHAT_STATE = "mellelorChatState"

        /**
         * Maximum characters per outgoing message in loadHistory. For example, 9000 characters are
         * sent as parts of 4000, 4000 and 1000.
         */
        private const val CHUNK_SIZE = 4000
    }

    // last message
    private var lastMessageId: Message.Id? = null

    // global tracker of messages
    private var tracker: MessageTracker? = null

    private val messageSubject: PublishSubject<ChatBackend.ChatItem> = PublishSubject.create()

    private val typingSubject: PublishSubject<ChatBackend.OperatorTypingStatus> = PublishSubject.create()

    /**
     * Starts as success, so status emits a success before any session event. Failures are built
     * with a new Throwable each time, and these are not equal to each other, so
     * distinctUntilChanged lets repeated failures through while repeated successes collapse.
     */
    private val healthSubject: BehaviorSubject<Result<Unit>> = BehaviorSubject.createDefault(Result.success(Unit))

    private val status: Observable<Result<Unit>> = healthSubject.distinctUntilChanged()

    override fun observeStatus(): Observable<Result<Unit>> = status

    /**
     * Guards writes of lastMessageId, which come from the SDK listener and from the initial
     * history subscription.
     */
    private val lock = Any()

    private val onlineStatusListenerFactory = OnlineStatusListenerFactory()

    private val visitSessionStateListenerFactory = VisitSessionStateListenerFactory()

    /**
     * Created on first use and then shared by every tracker made on later Up events.
     */
    private val messageListener: MessageListener by lazy { MessageListenerImpl(this) }

    /**
     * Has no default value, so subscribers receive nothing until the first operator event, then
     * the latest one.
     */
    private val operatorSubject: BehaviorSubject<Option> = BehaviorSubject.create()

    private val dialogStateSubject: BehaviorSubject<ChatBackend.ChatState> = BehaviorSubject.create()

    private val messageMapper = MessageHandler(sdk)

    /**
     * Actions from the loader run inside sdk.withStream against whichever tracker is current when
     * they are issued.
     */
    private val messageSender = MessageLoader(messageMapper) { action ->
        tracker?.let {
            sdk.withStream(TrackerAction(it, action))
        }
    }

    private var disposable: Disposable? = null

    init {
        // Every session event either wires up the new stream or marks the backend unhealthy.
        sdk.addListener { sessionState ->
            when (sessionState) {
                is MellelorSessionHolder.SessionState.Up -> {
                    healthSubject.onNext(Result.success(Unit))
                    val session = sessionState.session
                    val stream = session.stream
                    tracker = stream.newMessageTracker(messageListener)

                    stream.setOnlineStatusChangeListener(onlineStatusListenerFactory::ignoreStatusChange)
                    stream.setVisitSessionStateListener(visitSessionStateListenerFactory::ignoreSessionStateChange)
                    // Each typing event carries the current operator, with the robot flag read
                    // from the stream's chat state at that moment.
                    stream.setOperatorTypingListener { isTyping: Boolean ->
                        typingSubject.onNext(
                            ChatBackend.OperatorTypingStatus(
                                isTyping,
                                stream.currentOperator?.toOperatorChatItem(stream.isRobotChat()),
                            ),
                        )
                    }
                    stream.setCurrentOperatorChangeListener { _, newOperator ->
                        operatorSubject.onNext(
                            Maybes.of(newOperator?.toOperatorChatItem(stream.isRobotChat())),
                        )
                    }
                    stream.setChatStateListener { prevState, newState ->
                        val robotChat = when (newState) {
                            MessageStream.ChatState.CHATTING -> false
                            MessageStream.ChatState.CHATTING_WITH_ROBOT -> true
                            else -> null
                        }
                        if (robotChat != null) {
                            stream.currentOperator?.let { operator ->
                                operatorSubject.onNext(Maybes.of(operator.toOperatorChatItem(robotChat)))
                            }
                        }
                        val emptyMessageThreshold = MessageStream.ChatState.NONE
                        // A move from NONE to QUEUE marks a newly opened dialog. If no message has
                        // been recorded yet, the id string is "null".
                        if (prevState == emptyMessageThreshold && newState == MessageStream.ChatState.QUEUE) {
                            dialogStateSubject.onNext(ChatBackend.ChatState.Started(lastMessageId.toString()))
                        } else if (emptyMessageThreshold == newState) {
                            // an unknown previous state falls back to the last stored one
                            val previousState = prevState.takeIf { it != MessageStream.ChatState.UNKNOWN }?.toString()
                                ?: persistentStorageService.getString(MELLELOR_CHAT_STATE)
                                ?: emptyMessageThreshold.toString()
                            // Idle is emitted only when entering NONE from a different state. For
                            // example, an UNKNOWN previous state with "CHATTING" stored emits
                            // Idle, while nothing stored falls back to "NONE" and emits nothing.
                            if (emptyMessageThreshold.toString() != previousState) {
                                dialogStateSubject.onNext(ChatBackend.ChatState.Idle)
                            }
                        }
                        // Stored after every change so that the next transition from UNKNOWN can
                        // recover the real previous state.
                        persistentStorageService.put(MELLELOR_CHAT_STATE, newState.toString())
                    }
                }
                else -> healthSubject.onNext(Result.failure(Throwable()))
            }
        }
        // Only the first list is used. Its first element seeds lastMessageId, but only if no
        // message has set it already. doFinally clears the field once the stream completes or is
        // disposed.
        disposable = messageSender.messageLists.take(1)
            .doOnNext { messages ->
                if (lastMessageId == null) {
                    messages.firstOrNull()?.also { updateLastMessageId(it.clientSideId) }
                }
            }
            .doFinally { disposable = null }
            .subscribe()
    }

    /**
     * Adapts a tracker action into a stream callback. The stream argument is ignored, and the
     * tracker is the one captured when the action was created.
     */
    class TrackerAction(private val tracker: MessageTracker, private val action: (MessageTracker) -> Unit) :
        (MessageStream) -> Unit {

        override fun invoke(stream: MessageStream) {
            action(tracker)
        }
    }

    class MessageListenerImpl(private val service: MellelorChatService) : MessageListener {

        private fun Message.hasReadyAttachment(): Boolean =
            attachment?.state == Message.Attachment.AttachmentState.READY

        override fun messageAdded(before: Message?, added: Message) {
            // An operator file whose attachment is not ready is held back here, and messageChanged
            // emits it once the attachment becomes READY.
            if (added.type == Message.Type.FILE_FROM_OPERATOR && !added.hasReadyAttachment()) {
                return
            }
            // The id is recorded even when handleIncoming produces no item.
            service.updateLastMessageId(added.clientSideId)

            service.messageMapper.handleIncoming(added)?.also {
                service.messageSubject.onNext(it)
            }
        }

        override fun messageRemoved(removed: Message) {
            // unsupported event
        }

        override fun messageChanged(before: Message, after: Message) {
            // An operator file whose attachment has just become ready is emitted as a new
            // item. It was skipped in messageAdded. Every other change only updates the existing
            // item.
            if (after.type == Message.Type.FILE_FROM_OPERATOR &&
                !before.hasReadyAttachment() &&
                after.hasReadyAttachment()
            ) {
                service.messageMapper.handleIncoming(after)?.also {
                    service.messageSubject.onNext(it)
                }
            } else {
                // The changed message only updates state inside messageMapper; nothing is pushed
                // to messageSubject.
                service.messageMapper.updateMessage(after)
            }
        }

        override fun allMessagesRemoved() {
            // unsupported event
        }
    }

    /**
     * A no-op handler passed as the stream's online-status listener.
     */
    internal class OnlineStatusListenerFactory {
        fun ignoreStatusChange(
            previous: MessageStream.OnlineStatus?,
            current: MessageStream.OnlineStatus?,
        ) {
            // ignore
        }
    }

    /**
     * A no-op handler passed as the stream's visit-session listener.
     */
    internal class VisitSessionStateListenerFactory {
        fun ignoreSessionStateChange(
            previous: MessageStream.VisitSessionState,
            current: MessageStream.VisitSessionState,
        ) {
            // ignore
        }
    }

    /**
     * Reads the stream's chat state at call time, so the result follows state changes.
     */
    private fun MessageStream.isRobotChat(): Boolean = chatState == MessageStream.ChatState.CHATTING_WITH_ROBOT

    private fun updateLastMessageId(messageId: Message.Id?) {
        synchronized(lock) {
            this.lastMessageId = messageId
        }
    }

    /**
     * Exposes the dialog-state subject that the chat-state listener feeds.
     */
    override fun observeOperatorTyping(): BehaviorSubject<ChatBackend.ChatState> = dialogStateSubject

    override fun observeTyping(): PublishSubject<ChatBackend.OperatorTypingStatus> = typingSubject

    override fun observeMessages(): PublishSubject<ChatBackend.ChatItem> = messageSubject

    /**
     * Forwards the text as the visitor's typing draft. The Completable completes only once the
     * withStream callback has run.
     */
    override fun markRead(text: String?): Completable {
        return Completable.create {
            sdk.withStream { stream ->
                stream.setVisitorTyping(text)
                it.onComplete()
            }
        }
    }

    override fun loadHistory(text: String): Single<List<ChatBackend.ChatItem.ContentItem.SendableContentItem>> {
        return Single.create<List<ChatBackend.ChatItem.ContentItem.SendableContentItem>> {
            sdk.withStreamOrFail({ stream ->
                val list = mutableListOf<ChatBackend.ChatItem.ContentItem.SendableContentItem>()
                // Each chunk becomes its own message, processed in order inside a single stream
                // callback.
                text.chunked(CHUNK_SIZE)
                    .forEachIndexed { index, textPart ->
                        var id: Message.Id? = null
                        // The first chunk opens the chat when its state is NONE or UNKNOWN.
                        // startChatWithFirstQuestion yields no id, so that item keeps a null id.
                        // Every other chunk clears the typing draft and gets its id from
                        // sendMessage.
                        if (index == 0 &&
                            (
                                stream.chatState == MessageStream.ChatState.NONE ||
                                    stream.chatState == MessageStream.ChatState.UNKNOWN
                                )
                        ) {
                            stream.startChatWithFirstQuestion(textPart)
                        } else {
                            stream.setVisitorTyping(null)
                            id = stream.sendMessage(textPart)
                        }
                        // Reuses a known item or creates a new outgoing text item. A null result
                        // is skipped, so the list can be shorter than the number of chunks.
                        messageMapper.findOrAddItem(id, textPart) {
                            TextMessageFactory(id, textPart)()
                        }?.also { item ->
                            list.add(item)
                        }
                    }
                // Succeeds once with every collected item, after all chunks have been sent.
                it.onSuccess(list)
            }, { error ->
                it.onError(error)
            })
        }
    }

    /**
     * Builds an outgoing text message stamped with the current local time, with a fresh
     * BehaviorSubject that has no initial upload state.
     */
    internal class TextMessageFactory(
        private val id: Message.Id?,
        private val text: String,
    ) {
        operator fun invoke(): BaseMessage.Outgoing {
            return BaseMessage.Outgoing(
                id,
                LocalDateTime.now(),
                listOf(BaseMessage.TextContent(text)),
                BehaviorSubject.create(),
            )
        }
    }

    override fun uploadFile(
        file: File,
        newName: File?,
        name: String,
        mimeType: String,
        size: ChatBackend.Dimensions,
    ): Single<ChatBackend.ChatItem.ContentItem.SendableContentItem> {
        return Single.create<ChatBackend.ChatItem.ContentItem.SendableContentItem> {
            sdk.withStream { stream ->
                val length = file.length()
                // Carries the bytes sent, completes on success and errors on failure, all driven
                // by SendFileCallbackAdapter.
                val progress = PublishProcessor.create<Long>()
                val callback = SendFileCallbackAdapter(progress)
                stream.sendFile(
                    file,
                    name,
                    mimeType,
                    callback,
                ).also { id ->
                    messageMapper.findOrAddItem(id) {
                        FileMessageFactory(id, name, file, size, length, progress).invoke()
                    }?.also { item ->
                        it.onSuccess(item)
                    }
                }
            }
        }
    }

    internal class SendFileCallbackAdapter(
        private val progress: PublishProcessor<Long>,
    ) : MessageStream.SendFileCallback {
        override fun onProgress(id: Message.Id, sentBytes: Long) {
            progress.onNext(sentBytes)
        }

        override fun onSuccess(id: Message.Id) {
            progress.onComplete()
        }

        override fun onFailure(id: Message.Id, error: MellelorError<MessageStream.SendFileCallback.SendFileError>) {
            // The SDK error is not passed on; subscribers see a plain Exception.
            progress.onError(Exception())
        }
    }

    /**
     * Builds an outgoing image message whose content uses file.path for two fields and takes width
     * and height from size. Its upload state starts as Sending with the total length and the live
     * progress stream.
     */
    internal class FileMessageFactory(
        private val id: Message.Id,
        private val name: String,
        private val file: File,
        private val size: ChatBackend.Dimensions,
        private val length: Long,
        private val progress: PublishProcessor<Long>,
    ) {
        operator fun invoke(): BaseMessage.Outgoing {
            return BaseMessage.Outgoing(
                id,
                LocalDateTime.now(),
                listOf(
                    BaseMessage.ImageContent(
                        name,
                        file.path,
                        size.width,
                        size.height,
                        file.path,
                    ),
                ),
                BehaviorSubject.createDefault<ChatBackend.UploadState>(
                    ChatBackend.UploadState.Sending(
                        length,
                        progress,
                    ),
                ),
            )
        }
    }

    override fun observeConnection(): BehaviorSubject<Option> = operatorSubject

    /**
     * Disposes the initial history subscription first, then clears mapped items. A tracker that
     * throws while being destroyed is ignored and keeps its reference, and then the loader's work
     * is disposed.
     */
    override fun destroy() {
        disposable?.dispose()
        messageMapper.clear()
        try {
            tracker?.destroy()
            tracker = null
        } catch (e: Throwable) { }
        messageSender.disposeLoading()
    }

    /**
     * Returns the same loader whose actions run through the current tracker.
     */
    override fun getSession(): MessageLoader = messageSender
}
