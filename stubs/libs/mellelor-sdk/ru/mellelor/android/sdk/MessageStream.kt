// Stand-in for the Mellelor chat SDK's message stream (see Mellelor.kt). Listeners are called on the session's
// thread; the server's events are read by polling.
package ru.mellelor.android.sdk

import android.os.Handler
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID

class MessageStream internal constructor(private val http: ChatHttp, private val handler: Handler) {
    enum class ChatState { NONE, QUEUE, CHATTING, CHATTING_WITH_ROBOT, CLOSED_BY_OPERATOR, CLOSED_BY_VISITOR, UNKNOWN }
    enum class OnlineStatus { ONLINE, OFFLINE, UNKNOWN }
    enum class VisitSessionState { CHAT, IDLE, UNKNOWN }

    interface SendFileCallback {
        enum class SendFileError { FILE_TOO_LARGE, UPLOAD_FAILED }

        fun onProgress(id: Message.Id, sentBytes: Long)
        fun onSuccess(id: Message.Id)
        fun onFailure(id: Message.Id, error: MellelorError<SendFileError>)
    }

    interface SendKeyboardCallback {
        enum class SendKeyboardError { NO_CHAT, BUTTON_ID_NOT_SET, REQUEST_MESSAGE_ID_NOT_SET, CAN_NOT_CREATE_RESPONSE }

        fun onSuccess(messageId: Message.Id)
        fun onFailure(messageId: Message.Id, error: MellelorError<SendKeyboardError>)
    }

    var chatState = ChatState.UNKNOWN
        private set
    var currentOperator: Operator? = null
        private set

    private var onlineStatusListener: (OnlineStatus?, OnlineStatus?) -> Unit = { _, _ -> }
    private var visitSessionStateListener: (VisitSessionState, VisitSessionState) -> Unit = { _, _ -> }
    private var operatorTypingListener: (Boolean) -> Unit = {}
    private var operatorChangeListener: (Operator?, Operator?) -> Unit = { _, _ -> }
    private var chatStateListener: (ChatState, ChatState) -> Unit = { _, _ -> }
    private val trackers = mutableListOf<MessageTracker>()
    private var seq = 0L
    @Volatile private var polling: Thread? = null

    fun setOnlineStatusChangeListener(listener: (OnlineStatus?, OnlineStatus?) -> Unit) { onlineStatusListener = listener }
    fun setVisitSessionStateListener(listener: (VisitSessionState, VisitSessionState) -> Unit) { visitSessionStateListener = listener }
    fun setOperatorTypingListener(listener: (Boolean) -> Unit) { operatorTypingListener = listener }
    fun setCurrentOperatorChangeListener(listener: (Operator?, Operator?) -> Unit) { operatorChangeListener = listener }
    fun setChatStateListener(listener: (ChatState, ChatState) -> Unit) { chatStateListener = listener }

    fun newMessageTracker(listener: MessageListener) = MessageTracker(http, handler, listener) { trackers -= it }.also { trackers += it }

    fun setVisitorTyping(draft: String?) {
        http.post("/typing", JsonObject().apply { addProperty("draft", draft) })
    }

    fun startChatWithFirstQuestion(text: String) {
        http.post("/chat/start", JsonObject().apply { addProperty("text", text) })
    }

    fun sendMessage(text: String): Message.Id = newId().also { id ->
        http.post("/messages", JsonObject().apply {
            addProperty("clientSideId", id.value)
            addProperty("text", text)
        })
    }

    /** Uploads on the session's thread, reporting the bytes sent after each block. */
    fun sendFile(file: File, name: String, mimeType: String, callback: SendFileCallback): Message.Id = newId().also { id ->
        handler.post {
            try {
                http.upload("/files?clientSideId=${id.value}&name=$name&type=$mimeType", file) { callback.onProgress(id, it) }
                callback.onSuccess(id)
            } catch (e: Exception) {
                callback.onFailure(id, MellelorError(SendFileCallback.SendFileError.UPLOAD_FAILED, e.message))
            }
        }
    }

    fun sendKeyboardRequest(requestMessageId: String, buttonId: String, callback: SendKeyboardCallback) {
        val id = Message.Id(requestMessageId)
        try {
            http.post("/keyboard", JsonObject().apply {
                addProperty("requestMessageId", requestMessageId)
                addProperty("buttonId", buttonId)
            })
            callback.onSuccess(id)
        } catch (e: Exception) {
            callback.onFailure(id, MellelorError(SendKeyboardCallback.SendKeyboardError.CAN_NOT_CREATE_RESPONSE, e.message))
        }
    }

    internal fun apply(state: JsonObject) {
        seq = state.get("seq").asLong
        chatState = ChatState.valueOf(state.get("chatState").asString)
        currentOperator = state.get("operator")?.takeIf { it.isJsonObject }?.let { http.gson.fromJson(it, Operator::class.java) }
    }

    internal fun startPolling(onError: (Exception) -> Unit) {
        Thread {
            var after = seq
            while (polling === Thread.currentThread()) {
                try {
                    val events = http.get("/events?after=$after").getAsJsonArray("events")
                    events.forEach { e -> after = e.asJsonObject.get("seq").asLong }
                    if (events.size() > 0) handler.post { events.forEach { dispatch(it.asJsonObject) } }
                    Thread.sleep(30)
                } catch (e: InterruptedException) {
                    return@Thread
                } catch (e: Exception) {
                    polling = null
                    handler.post { onError(e) }
                }
            }
        }.apply { isDaemon = true; polling = this; start() }
    }

    internal fun stopPolling() {
        polling = null
        trackers.clear()
    }

    private fun dispatch(event: JsonObject) {
        when (event.get("kind").asString) {
            "added" -> http.message(event.get("message")).let { m -> trackers.forEach { it.listener.messageAdded(null, m) } }
            "changed" -> {
                val before = http.message(event.get("before"))
                val after = http.message(event.get("message"))
                trackers.forEach { it.listener.messageChanged(before, after) }
            }
            "typing" -> operatorTypingListener(event.get("typing").asBoolean)
            "state" -> {
                val old = chatState
                apply(event)
                if (old != chatState) chatStateListener(old, chatState)
            }
            "operator" -> {
                val old = currentOperator
                apply(event)
                operatorChangeListener(old, currentOperator)
            }
        }
    }

    private fun newId() = Message.Id(UUID.randomUUID().toString())
}
