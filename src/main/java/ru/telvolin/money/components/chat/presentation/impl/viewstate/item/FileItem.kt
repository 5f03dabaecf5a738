/*
 * Adapts a file attachment to the chat screen interface by copying its name, url, type and size at
 * construction, next to a mutable state.
 */
package ru.telvolin.money.components.chat.presentation.impl.viewstate.item

import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView

internal data class FileItem(val content: ChatBackend.Attachment.FileAttachment,
                             override var state: ChatView.ChatScreen.State) : ChatView.ChatScreen {
    override val name = content.name
    override val url = content.url
    override val type = content.type
    override val size = content.size

    override fun toString() = "FileContentImpl(content=$content, state=$state)"
}
