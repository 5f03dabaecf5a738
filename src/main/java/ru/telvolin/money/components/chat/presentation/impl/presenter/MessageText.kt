/*
 * Wraps a button's text as a text attachment, reading it once at construction.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import ru.telvolin.money.components.chat.api.ChatBackend

internal class MessageText(it: ChatBackend.ChatItem.ButtonsItem.Button) :
    ChatBackend.Attachment.TextAttachment {
    override val text = it.text
}
