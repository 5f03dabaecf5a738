/*
 * Prepares backend chat items for display. loadMessages takes batches strictly one after another:
 * it filters each batch, maps every item in order, then shows the list with an Idle load state. In
 * content items, each file attachment becomes a FileItem carrying its load result. Button messages
 * become either the selected choice's message or a ChatMessageItem built with the presenter.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import org.threeten.bp.LocalDateTime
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
 * concatMapSingle maps one item at a time and keeps input order, so a button message still waiting
 * for its first selection holds back every later item.
 */
fun Observable<ChatBackend.ChatItem>.mapMessages(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter
): Observable<ChatBackend.ChatItem> = this.concatMapSingle { mapMessage(readFileUseCase, viewState, it) }

private fun mapMessage(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter,
    message: ChatBackend.ChatItem
): SingleSource<ChatBackend.ChatItem> {
    // Items that are neither content nor button messages pass through unchanged. For a button
    // message, the first selection value decides the result, and if that stream ends without a
    // value, firstOrError fails the mapping.
    return when (message) {
        is ChatBackend.ChatItem.ContentItem -> Single.just<ChatBackend.ChatItem.ContentItem>(message)
            .readMessageFiles(readFileUseCase)
        is ChatBackend.ChatItem.ButtonsItem -> message.observeSelection()
            .firstOrError()
            .flatMap { mapMessageState(message, viewState, it) }
        else -> Single.just(message)
    }
}

private fun Single<ChatBackend.ChatItem.ContentItem>.readMessageFiles(
    readFileUseCase: ChatSingleApi
) = flatMap<ChatBackend.ChatItem> {
    readContentFiles(readFileUseCase, it)
}

/**
 * Attachments are read one by one in their original order; a message without attachments yields an
 * empty list and is still copied.
 */
private fun readContentFiles(
    readFileUseCase: ChatSingleApi,
    message: ChatBackend.ChatItem.ContentItem
) = Observable.fromIterable(message.content)
    .concatMapSingle { readContent(readFileUseCase, it) }
    .toList()
    .map { copyWithContent(message, it) }

private fun readContent(
    readFileUseCase: ChatSingleApi, content: ChatBackend.Attachment
): Single<ChatBackend.Attachment> = when (content) {
    is ChatBackend.Attachment.FileAttachment ->
        Single.just(content).mapFileContent(readFileUseCase)
    else -> Single.just(content)
}

// Builds a copy of the message that exposes the loaded content and forwards everything else to the original
private fun copyWithContent(
    message: ChatBackend.ChatItem.ContentItem,
    content: List<ChatBackend.Attachment>
): ChatBackend.ChatItem.ContentItem = when (message) {
    is ChatBackend.ChatItem.ContentItem.OperatorContentItem ->
        object : ChatBackend.ChatItem.ContentItem.OperatorContentItem {
            override val content: List<ChatBackend.Attachment> = content
            override val operator: ChatBackend.OperatorInfo? get() = message.operator
            override val date: LocalDateTime get() = message.date
        }
    is ChatBackend.ChatItem.ContentItem.SendableContentItem ->
        object : ChatBackend.ChatItem.ContentItem.SendableContentItem {
            override val content: List<ChatBackend.Attachment> = content
            override val date: LocalDateTime get() = message.date
            override val sendStatus: Observable<ChatBackend.UploadState>? get() = message.sendStatus
        }
    else -> throw Exception()
}

private fun Single<ChatBackend.Attachment.FileAttachment>.mapFileContent(
    readFileUseCase: ChatSingleApi
) = flatMap<ChatBackend.Attachment> {
    readFileItem(readFileUseCase, it)
}

/**
 * If loadMessages yields no file, the state falls back to Idle; otherwise the file becomes a
 * FileViewItem. In both cases the attachment is wrapped in a FileItem holding that state.
 */
private fun readFileItem(readFileUseCase: ChatSingleApi, content: ChatBackend.Attachment.FileAttachment) =
    readFileUseCase.loadMessages(content.url)
        .map(::createFileState)
        .toSingle(ChatView.ChatScreen.State.Idle)
        .map { createImageItem(content, it) }

private fun createImageItem(
    content: ChatBackend.Attachment.FileAttachment,
    state: ChatView.ChatScreen.State
) = FileItem(content, state)

private fun createFileState(file: File): ChatView.ChatScreen.State {
    return FileViewItem(file)
}

/**
 * A ButtonSelection yields toMessage of the selected value; any other action yields a
 * ChatMessageItem over the message, which mapMessage only passes from its ButtonsItem branch.
 */
private fun mapMessageState(
    message: ChatBackend.ChatItem,
    viewState: ChatPresenter,
    state: ChatBackend.ChatItem.ButtonsItem.ButtonAction
) = Single.just<ChatBackend.ChatItem>(
    when (state) {
        is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonSelection -> state.selected.toMessage()
        else -> ChatMessageItem(message as ChatBackend.ChatItem.ButtonsItem, viewState)
    }
)

/**
 * NoMore is sent only after the upstream completes and the last batch has been shown; an error in
 * any batch ends the stream without it.
 */
fun Observable<List<ChatBackend.ChatItem>>.loadMessages(
    viewState: ChatPresenter,
    readFileUseCase: ChatSingleApi
) =
    this.concatMapSingle { loadBatch(readFileUseCase, viewState, it) }
        .doOnComplete { showNoMore(viewState) }
        .hide()

/**
 * filterButtonMessages runs as soon as a batch arrives and calls blockingFirst on each button
 * message's selection, so the thread waits for one value per button message. For example, [text,
 * clickable buttons, chosen buttons] keeps the text and the chosen buttons.
 */
private fun loadBatch(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter,
    list: List<ChatBackend.ChatItem>
) = list
    .filterButtonMessages()
    .mapMessagesToList(readFileUseCase, viewState)
    .doOnSuccess {
        showMessages(viewState, it)
    }

private fun showMessages(
    viewState: ChatPresenter,
    list: List<ChatBackend.ChatItem>
) {
    // The load state is set to Idle before the items are added.
    viewState.send(ChatCommand.SetLoadState(ChatPresenter.LoadState.Idle))
    viewState.send(ChatCommand.AddItems(list))
}

/**
 * NoMore is sent through the doOnComplete hook of loadMessages, not after an individual batch.
 */
private fun showNoMore(viewState: ChatPresenter) {
    viewState.send(ChatCommand.SetLoadState(ChatPresenter.LoadState.NoMore))
}

private fun Observable<ChatBackend.ChatItem>.mapMessagesToList(
    readFileUseCase: ChatSingleApi,
    viewState: ChatPresenter
) = mapMessages(readFileUseCase, viewState)
    .toList()

// Drops button messages whose buttons are still active
private fun List<ChatBackend.ChatItem>.filterButtonMessages() =
    Observable.fromIterable(filter { it !is ChatBackend.ChatItem.ButtonsItem || it.observeSelection().blockingFirst() !is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonClickable })
