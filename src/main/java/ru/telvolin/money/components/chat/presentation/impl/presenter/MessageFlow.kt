package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.b0
import io.reactivex.q
import io.reactivex.x
import java.io.File
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.domain.api.ChatSingleApi
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.ChatMessageItem
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileItem
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileViewItem

/**
 * Each chat item is replaced by the single produced by mapMessage for it.
 */
fun q<ChatBackend.ChatItem>.mapMessages(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter
): q<ChatBackend.ChatItem> = this.q { mapMessage(readFileUseCase, viewState, it) }

private fun mapMessage(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter,
    message: ChatBackend.ChatItem
): b0<ChatBackend.ChatItem> {
    // Content items get their file attachments loaded, button items are re-derived from their
    // selection, and any other item passes through unchanged.
    return when (message) {
        is ChatBackend.ChatItem.ContentItem -> x.l<ChatBackend.ChatItem.ContentItem>(message)
            .readMessageFiles(readFileUseCase)
        is ChatBackend.ChatItem.ButtonsItem -> message.observeSelection()
            .G()
            .k { mapMessageState(message, viewState, it) }
        else -> x.l(message)
    }
}

private fun x<ChatBackend.ChatItem.ContentItem>.readMessageFiles(
    readFileUseCase: ChatSingleApi
) = h {
    readContentFiles(readFileUseCase, it)
}

/**
 * Every attachment is processed, then the message is rebuilt around the resulting list, so the
 * copy's content replaces the original content.
 */
private fun readContentFiles(
    readFileUseCase: ChatSingleApi,
    message: ChatBackend.ChatItem.ContentItem
) = q.U(message.content)
    .q { readContent(readFileUseCase, it) }
    .w0()
    .m { copyWithContent(message, it) }

/**
 * Only file attachments are loaded. Every other attachment kind is passed on as the same object.
 */
private fun readContent(
    readFileUseCase: ChatSingleApi, content: ChatBackend.ChatItem.ContentItem.Attachment
) = when (content) {
    is ChatBackend.ChatItem.ContentItem.Attachment.FileAttachment ->
        x.l(content).mapFileContent(readFileUseCase)
    else -> x.l(content)
}

// Builds a copy of the message that exposes the loaded content and forwards everything else to the original
private fun copyWithContent(
    message: ChatBackend.ChatItem.ContentItem,
    content: List<ChatBackend.ChatItem.ContentItem.Attachment>
) = when (message) {
    is ChatBackend.ChatItem.ContentItem.OperatorContentItem ->
        object : ChatBackend.ChatItem.ContentItem.OperatorContentItem {
            // The content is stored once, while operator and date are getters that read the
            // original message on every access.
            override val content: List<ChatBackend.ChatItem.ContentItem.Attachment> = content
            override val operator: ChatBackend.OperatorInfo get() = message.operator
            override val date: org.threeten.bp.f get() = message.date
        }
    is ChatBackend.ChatItem.ContentItem.SendableContentItem ->
        object : ChatBackend.ChatItem.ContentItem.SendableContentItem {
            // sendStatus is read through from the original message, so the copy follows the same
            // delivery updates.
            override val content: List<ChatBackend.ChatItem.ContentItem.Attachment> = content
            override val date: org.threeten.bp.f get() = message.date
            override val sendStatus: q<ChatBackend.ChatItem.DeliveryStatus> get() = message.sendStatus
        }
    else -> throw Exception()
}

private fun x<ChatBackend.ChatItem.ContentItem.Attachment.FileAttachment>.mapFileContent(
    readFileUseCase: ChatSingleApi
) = h {
    readFileItem(readFileUseCase, it)
}

/**
 * The resulting FileItem pairs the attachment with either a FileViewItem for the loaded File or
 * the Idle state.
 */
private fun readFileItem(readFileUseCase: ChatSingleApi, content: ChatBackend.ChatItem.ContentItem.Attachment.FileAttachment) =
    readFileUseCase.loadMessages(content.url)
        .n(::createFileState)
        .B(ChatView.ChatScreen.State.Idle)
        .m { createImageItem(content, it) }

private fun createImageItem(
    content: ChatBackend.ChatItem.ContentItem.Attachment.FileAttachment,
    state: ChatView.ChatScreen.State
) = FileItem(content, state)

private fun createFileState(file: File): ChatView.ChatScreen.State {
    return FileViewItem(file)
}

/**
 * The cast holds because this is only reached from the ButtonsItem branch of mapMessage. A
 * ButtonSelection is replaced by the message its selected value converts to.
 */
private fun mapMessageState(
    message: ChatBackend.ChatItem,
    viewState: ChatPresenter,
    state: ChatBackend.ChatItem.ButtonsItem.ButtonAction
) = x.l(
    when (state) {
        is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonSelection -> state.selected.toMessage()
        else -> ChatMessageItem(message as ChatBackend.ChatItem.ButtonsItem, viewState)
    }
)

fun q<List<ChatBackend.ChatItem>>.loadMessages(
    viewState: ChatPresenter,
    readFileUseCase: ChatSingleApi
) =
    this.R { loadBatch(readFileUseCase, viewState, it) }
        .w { showNoMore(viewState) }
        .f0()

/**
 * Each batch is filtered before it is mapped, and showMessages receives the mapped list.
 */
private fun loadBatch(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter,
    list: List<ChatBackend.ChatItem>
) = list
    .filterButtonMessages()
    .mapMessagesToList(readFileUseCase, viewState)
    .f {
        showMessages(viewState, it)
    }

private fun showMessages(
    viewState: ChatPresenter,
    list: List<ChatBackend.ChatItem>
) {
    // Idle is sent before AddItems, so the load state changes before the new items arrive.
    viewState.send(ChatCommand.SetLoadState(ChatPresenter.LoadState.Idle))
    viewState.send(ChatCommand.AddItems(list))
}

/**
 * NoMore is sent through the w hook of loadMessages, not after an individual batch.
 */
private fun showNoMore(viewState: ChatPresenter) {
    viewState.send(ChatCommand.SetLoadState(ChatPresenter.LoadState.NoMore))
}

private fun q<ChatBackend.ChatItem>.mapMessagesToList(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter
) = mapMessages(readFileUseCase, viewState)
    .w0()

// Drops button messages whose buttons are still active
private fun List<ChatBackend.ChatItem>.filterButtonMessages() =
    q.U(filter { it !is ChatBackend.ChatItem.ButtonsItem || it.observeSelection().f() !is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonClickable })
