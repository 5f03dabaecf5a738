/*
 * Turns view actions into chat sends and view commands as RxJava chains. Text sends are throttled
 * and handed straight to the backend. Start and Stop actions, throttled to one per two seconds,
 * each open a session on the shared intents stream that waits for the next pick or photo, a
 * dismissal or an error. Every send goes through sendMessages, which reports success to the
 * presenter and turns failures into completion so the outer stream keeps running.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter

/**
 * The text path passes 100 milliseconds to throttleFirst, while the attachment and image paths pass 2 seconds
 * through delayBeforeSend.
 */
fun Observable<ChatView.Action.Send>.handleTextSend(
    viewState: ChatPresenter,
    chat: ChatBackend
) = this
    .throttleMillis(100)
    .sendMessages(viewState) { m -> sendText(chat, viewState, m) }

/**
 * The trimmed text ("  hi " becomes "hi") is passed to loadHistory, and resetViewState runs only
 * when that call succeeds.
 */
private fun sendText(chat: ChatBackend, viewState: ChatPresenter, m: ChatView.Action.Send) =
    chat.loadHistory(m.text.trim()).doOnSuccess { viewState.resetViewState(it) }

private fun ChatPresenter.resetViewState(list: List<Any>) {
    send(ChatCommand.HideLoading)
    send(ChatCommand.ClearMessage)
}

/**
 * Each Start that passes the throttle disables attaching and shows the keyboard before the session
 * starts; switchMap disposes a still-open session when the next Start arrives, and disposal does
 * not run that session's doOnComplete.
 */
fun Observable<ChatView.Action.Start>.handleInputIntents(
    intents: Observable<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend
) = this
    .delayBeforeSend()
    .doOnNext { viewState.resetInput(it) }
    .switchMap { sendAttachments(intents, viewState, chat, it) }

private fun ChatPresenter.resetInput(a1: ChatView.Action.Start) {
    send(ChatCommand.DisableAttach)
    send(ChatCommand.ShowKeyboard)
}

/**
 * sendMessages never emits items, so the picked branch cannot satisfy the outer take(1). Only a
 * Dismiss or Error action ends the merge and triggers EnableAttach. Because take(1) comes before
 * the size check, only the first pick of a session counts: a rejected 150x300 pick is not followed
 * by a second try in that session.
 */
private fun sendAttachments(
    intents: Observable<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend,
    a1: ChatView.Action.Start
) = Observable.merge<Any>(
    intents
        .ofType(ChatView.Action.Attachment.Picked::class.java)
        .take(1)
        .filter { d -> checkImageSize(viewState, d) }
        .sendMessages(viewState) { d -> sendFile(chat, d) },
    intents.ofType(ChatView.Action.Attachment.Dismiss::class.java),
    intents.ofType(ChatView.Action.Attachment.Error::class.java)
)
    .take(1)
    .doOnComplete { viewState.setIdleState() }

// Images smaller than 200x200 are rejected
private fun checkImageSize(viewState: ChatPresenter, d: ChatView.Action.Attachment.Picked) = run {
    // Both sides must reach 200, so 300x199 fails on height and the view receives Dismiss.
    val sizeIsAcceptable = d.size.width >= 200 && d.size.height >= 200
    if (!sizeIsAcceptable) viewState.send(ChatCommand.Dismiss)
    sizeIsAcceptable
}

private fun ChatPresenter.setIdleState() {
    send(ChatCommand.EnableAttach)
}

private fun sendFile(chat: ChatBackend, d: ChatView.Action.Attachment.Picked) =
    chat
        .uploadFile(d.file, null, d.name, d.mimeType, d.size)
        .map { listOf(it) }

private fun sendImage(chat: ChatBackend, c: ChatView.Action.Attachment.PhotoTaken) =
    chat
        .uploadFile(c.image, c.thumb, c.name, c.mimeType, c.size)
        .map { listOf(it) }

/**
 * ShowPicker is sent first; the resulting Single succeeds with the first Dismiss or Error action,
 * since the photo branch emits nothing.
 */
fun Observable<ChatView.Action.Stop>.handleImageIntents(
    intents: Observable<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend
) = this
    .delayBeforeSend()
    .doOnNext { viewState.setProcessingState(it) }
    .switchMapSingle { sendImageIntents(intents, viewState, chat, it) }

private fun ChatPresenter.setProcessingState(i: ChatView.Action.Stop) = send(ChatCommand.ShowPicker)

private fun sendImageIntents(
    intents: Observable<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend,
    i: ChatView.Action.Stop
) = Observable.merge<Any>(
    intents.ofType(ChatView.Action.Attachment.PhotoTaken::class.java)
        .take(1)
        .sendMessages(viewState) { c -> sendImage(chat, c) },
    intents.ofType(ChatView.Action.Attachment.Dismiss::class.java),
    intents.ofType(ChatView.Action.Attachment.Error::class.java)
)
    .firstOrError()

/**
 * flatMapCompletable starts one send per action without waiting for earlier ones. On success,
 * HideLoading is sent before the items are added. On failure, showError runs and the error becomes
 * completion. The Observable<T> result never emits and only completes once the upstream and every
 * send have finished.
 */
private fun <T : ChatView.Action> Observable<T>.sendMessages(
    viewState: ChatPresenter,
    sendOperator: (T) -> Single<List<ChatBackend.ChatItem.ContentItem.SendableContentItem>>
) = flatMapCompletable {
    sendOperator(it)
        .doOnSuccess { chatItems ->
            with(viewState) {
                onMessagesSent()
                chatItems.forEach { chatItem -> send(ChatCommand.AddMessageItem(chatItem)) }
            }
        }
        .doOnError { viewState.showError() }
        .ignoreElement()
        .onErrorComplete()
}.toObservable<T>()

private fun ChatPresenter.showError() = send(ChatCommand.ShowLoading)

private fun ChatPresenter.onMessagesSent() = send(ChatCommand.HideLoading)

/**
 * throttleFirst passes an item and then drops others for two seconds, so Starts at 0 s, 1 s and
 * 2.5 s let through 0 s and 2.5 s.
 */
private fun <T> Observable<T>.delayBeforeSend(): Observable<T> = throttleFirst(2, TimeUnit.SECONDS)

private fun Observable<ChatView.Action.Send>.throttleMillis(mills: Long) = throttleFirst(mills, TimeUnit.MILLISECONDS)
