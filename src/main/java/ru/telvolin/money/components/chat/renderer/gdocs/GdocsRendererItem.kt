/*
 * Adapts a file attachment to the chat container interface by passing mount and destroy on to a
 * Google Docs viewer renderer.
 */
package ru.telvolin.money.components.chat.renderer.gdocs

import android.view.ViewGroup
import java.io.File
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatContainer

internal class GdocsRendererItem(val content: ChatBackend.Attachment.FileAttachment, file: File): ChatContainer{
    /**
     * The renderer is built here but creates its views only in mount, so mount must run before
     * destroy.
     */
    private val renderer = GoogleDocsRenderer(content)
    override fun mount(container: ViewGroup) {
        renderer.mount(container)
    }

    override fun destroy() {
        renderer.destroy()
    }

}
