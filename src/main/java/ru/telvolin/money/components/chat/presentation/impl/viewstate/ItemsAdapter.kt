package ru.telvolin.money.components.chat.presentation.impl.viewstate

import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView

/**
 * Keeps the view's unread count: operator messages newer than the newest date the user has scrolled to.
 * The view is read at call time, so nothing is shown while none is attached.
 */
internal class ItemsAdapter(
    private val attachedView: () -> ChatView?,
    private val items: List<ChatView.Event>,
) {
    private var seen: LocalDateTime? = null

    fun onViewAttached() = render()

    fun update(timestamp: LocalDateTime?) {
        val last = seen
        if (timestamp != null && (last == null || timestamp.isAfter(last))) seen = timestamp
        render()
    }

    fun onOperatorItemAdded(item: ChatBackend.ChatItem.ContentItem.OperatorContentItem) = render()

    private fun render() {
        val seen = seen ?: return
        attachedView()?.showUnreadCount(items.count {
            val message = (it as? ChatView.Event.Message)?.message
            message is ChatBackend.ChatItem.ContentItem.OperatorContentItem && message.date.isAfter(seen)
        })
    }
}
