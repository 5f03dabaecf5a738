// Stand-in for the Mellelor chat SDK's message tracker and listener (see Mellelor.kt).
package ru.mellelor.android.sdk

import android.os.Handler

class MessageTracker internal constructor(
    private val http: ChatHttp,
    private val handler: Handler,
    internal val listener: MessageListener,
    private val onDestroy: (MessageTracker) -> Unit,
) {
    fun interface GetMessagesCallback {
        fun receive(messages: List<Message>)
    }

    /** Server-side position of the oldest message handed out so far; older pages start before it. */
    private var oldest: String? = null

    fun getLastMessages(limit: Int, callback: GetMessagesCallback) = load(null, limit, callback)

    fun getNextMessages(limit: Int, callback: GetMessagesCallback) = load(oldest ?: "", limit, callback)

    private fun load(before: String?, limit: Int, callback: GetMessagesCallback) {
        handler.post {
            val page = http.get("/history?limit=$limit" + (before?.let { "&before=$it" } ?: ""))
            page.get("oldest")?.takeUnless { it.isJsonNull }?.let { oldest = it.asString }
            callback.receive(page.getAsJsonArray("messages").map { http.message(it) })
        }
    }

    /** Stops delivering new and changed messages to the listener. */
    fun destroy() {
        oldest = null
        onDestroy(this)
    }
}

interface MessageListener {
    fun messageAdded(before: Message?, added: Message)
    fun messageRemoved(removed: Message)
    fun messageChanged(before: Message, after: Message)
    fun allMessagesRemoved()
}
