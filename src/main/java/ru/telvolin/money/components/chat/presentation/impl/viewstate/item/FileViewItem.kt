package ru.telvolin.money.components.chat.presentation.impl.viewstate.item

import java.io.File
import ru.telvolin.money.components.chat.presentation.api.ChatView

/**
 * State of a file whose download has finished: the file lies in the cache.
 */
internal class FileViewItem(val file: File) : ChatView.ChatScreen.State.Empty
