/*
 * Sends a RemoveItems command whose filter is a stateless function object.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter

internal object ViewStateHelper {

    fun showError(viewState: ChatPresenter) {
        // The same ErrorItemFilter object is passed on every call.
        viewState.send(ChatCommand.RemoveItems(ErrorItemFilter))
    }

    object ErrorItemFilter : Function1<List<ChatView.Event>, List<ChatView.Event>> {

        override fun invoke(items: List<ChatView.Event>): List<ChatView.Event> {
            return items.filterErrors()
        }

        private fun List<ChatView.Event>.filterErrors(): List<ChatView.Event> {
            // Keeps only Message events whose message is a ChatView.ChatState; every other event,
            // including events that are not Message, is dropped.
            return this.filter { (it as? ChatView.Event.Message)?.message is ChatView.ChatState }
        }
    }
}
