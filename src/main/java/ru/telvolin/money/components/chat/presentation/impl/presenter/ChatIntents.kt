package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.q
import io.reactivex.x
import java.util.concurrent.TimeUnit
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter

/**
 * The text path passes 100 milliseconds to u0, while the attachment and image paths pass 2 seconds
 * through delayBeforeSend.
 */
fun q<ChatView.Action.SendText>.handleTextSend(
    viewState: ChatPresenter,
    chat: ChatBackend
) = this
    .throttleMillis(100)
    .sendMessages(viewState) { m -> sendText(chat, viewState, m) }

/**
 * The text is trimmed before sending, so "  hi " is sent as "hi". The returned list is ignored by
 * resetViewState.
 */
private fun sendText(chat: ChatBackend, viewState: ChatPresenter, m: ChatView.Action.SendText) =
    chat.loadHistory(m.text.trim()).f { viewState.resetViewState(it) }

private fun ChatPresenter.resetViewState(list: List<Any>) {
    send(ChatCommand.HideLoading)
    send(ChatCommand.ClearMessage)
}

fun q<ChatView.Action.Attach>.handleInputIntents(
    intents: q<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend
) = this
    .delayBeforeSend()
    .B { viewState.resetInput(it) }
    .H { sendAttachments(intents, viewState, chat, it) }

private fun ChatPresenter.resetInput(a1: ChatView.Action.Attach) {
    send(ChatCommand.DisableAttach)
    send(ChatCommand.ShowKeyboard)
}

/**
 * A Picked event that passes the size check is uploaded. Dismiss and Failure events join the same
 * stream, after which EnableAttach is sent.
 */
private fun sendAttachments(
    intents: q<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend,
    a1: ChatView.Action.Attach
) = q.e<Any>(
    intents
        .d0(ChatView.Action.Attachment.Picked::class.java)
        .r0(1)
        .F { d -> checkImageSize(viewState, d) }
        .sendMessages(viewState) { d -> sendFile(chat, d) },
    intents.d0(ChatView.Action.Attachment.Dismiss::class.java),
    intents.d0(ChatView.Action.Attachment.Failure::class.java)
)
    .r0(1)
    .w { viewState.setIdleState() }

// Images smaller than 200x200 are rejected
private fun checkImageSize(viewState: ChatPresenter, d: ChatView.Action.Attachment.Picked) = run {
    // Both sides must be at least 200. For example, 300x150 fails because the height is under 200.
    val sizeIsAcceptable = d.size.width >= 200 && d.size.height >= 200
    // The rejected pick still produces a Dismiss command, even though nothing is uploaded.
    if (!sizeIsAcceptable) viewState.send(ChatCommand.Dismiss)
    sizeIsAcceptable
}

private fun ChatPresenter.setIdleState() {
    send(ChatCommand.EnableAttach)
}

/**
 * Picked files have no thumbnail, so null is passed. Taken photos pass their thumb.
 */
private fun sendFile(chat: ChatBackend, d: ChatView.Action.Attachment.Picked) =
    chat
        .uploadFile(d.file, null, d.name, d.mimeType, d.size)
        .m { listOf(it) }

private fun sendImage(chat: ChatBackend, c: ChatView.Action.Attachment.PhotoTaken) =
    chat
        .uploadFile(c.image, c.thumb, c.name, c.mimeType, c.size)
        .m { listOf(it) }

fun q<ChatView.Action.Stop>.handleImageIntents(
    intents: q<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend
) = this
    .delayBeforeSend()
    .B { viewState.setProcessingState(it) }
    .P { sendImageIntents(intents, viewState, chat, it) }

private fun ChatPresenter.setProcessingState(i: ChatView.Action.Stop) = send(ChatCommand.ShowPicker)

private fun sendImageIntents(
    intents: q<ChatView.Action>,
    viewState: ChatPresenter,
    chat: ChatBackend,
    i: ChatView.Action.Stop
) = q.a0<Any>(
    intents.d0(ChatView.Action.Attachment.PhotoTaken::class.java)
        .r0(1)
        .sendMessages(viewState) { c -> sendImage(chat, c) },
    intents.d0(ChatView.Action.Attachment.Dismiss::class.java),
    intents.d0(ChatView.Action.Attachment.Failure::class.java)
)
    .G()

private fun <T : ChatView.Action> q<T>.sendMessages(
    viewState: ChatPresenter,
    sendOperator: (T) -> x<List<ChatBackend.ChatItem.ContentItem.SendableContentItem>>
) = M {
    // onMessagesSent runs once per successful send, before one AddMessageItem command is sent for
    // each returned item.
    sendOperator(it)
        .f { chatItems ->
            with(viewState) {
                onMessagesSent()
                chatItems.forEach { chatItem -> send(ChatCommand.AddMessageItem(chatItem)) }
            }
        }
        .d { viewState.showError() }
        .k()
        .k()
}.p()

private fun ChatPresenter.showError() = send(ChatCommand.ShowLoading)

private fun <T> q<T>.delayBeforeSend(): q<T> = u0(2, TimeUnit.SECONDS)

private fun q<ChatView.Action.SendText>.throttleMillis(mills: Long) = u0(mills, TimeUnit.MILLISECONDS)
