/*
 * Creates chat screen views for the item view factory, passing the stored preferences and the file
 * renderer to each new ChatViewImpl.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.io.File
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatContainer
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.api.ItemViewFactory

/** Builds the in-app view of a received file from its MIME type, attachment and cached file. */
typealias ChatRenderer = (String?, ChatBackend.Attachment.FileAttachment, File) -> ChatContainer

class ChatViewFactory(
    private val context: Context,
    private val persistentStorageService: ChatPreferences,
    private val renderer: ChatRenderer
) : ItemViewFactory {

    /**
     * onReady is called synchronously with the new ChatView, before its root view is returned.
     */
    override fun createView(container: ViewGroup, onReady: (ChatView) -> Unit): View {
        val viewImpl = ChatViewImpl(container, persistentStorageService, renderer)
        onReady(viewImpl)
        return viewImpl.view
    }
}
