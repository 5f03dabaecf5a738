/*
 * Passes mapped chat items to the view state and builds a sendable message from a tapped button.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.Observable
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.domain.api.ChatSingleApi
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter

internal fun Observable<ChatBackend.ChatItem>.bindMessages(viewState: ChatPresenter, readFileUseCase: ChatSingleApi) =
    mapMessages(readFileUseCase, viewState)
        .doOnNext { message ->
            if (message is ChatBackend.ChatItem.ContentItem) {
                // Each content item sends RemoveItems with ErrorItemFilter before the item itself
                // is added.
                ViewStateHelper.showError(viewState)
            }
            viewState.send(ChatCommand.AddMessageItem(message))
        }

/**
 * The message has no send status, one text attachment holding the button's text, and the button's
 * date.
 */
internal fun ChatBackend.ChatItem.ButtonsItem.Button.toMessage() =
    object : ChatBackend.ChatItem.ContentItem.SendableContentItem {
        override val sendStatus: Nothing? = null
        override val content: List<ChatBackend.Attachment> = listOf(MessageText(this@toMessage))
        override val date: LocalDateTime = this@toMessage.date
    }
