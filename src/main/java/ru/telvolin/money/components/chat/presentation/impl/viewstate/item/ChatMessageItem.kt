/*
 * Turns a buttons message into a stream of item states for the chat view and runs the sends its
 * buttons trigger. Each clickable action from the message's selection stream becomes a
 * ButtonAction item, and these are merged with states pushed straight into buttonStates. A click
 * first pushes a SendingState, then queues the click's completable into sendingCompletables. A
 * subscription made at construction runs the queued completables until destroy. A failed send
 * pushes the clickable item back and reports an error event to the presenter.
 */
package ru.telvolin.money.components.chat.presentation.impl.viewstate.item

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter

internal class ChatMessageItem(val message: ChatBackend.ChatItem.ButtonsItem,
                               val viewState: ChatPresenter) : ChatView.ChatState, ItemViewStateHolder, ChatBackend.ChatItem by message {

    private val sendingCompletables = PublishSubject.create<Completable>()
    private val buttonStates = BehaviorSubject.create<ChatView.ChatState.Item>()
    /**
     * Each queued completable is subscribed as it arrives, so several sends may run at once; this
     * subscription keeps them running until destroy disposes it.
     */
    private val disposable = sendingCompletables.flatMapCompletable { it }.subscribe()

    override fun destroy() {
        disposable.dispose()
    }

    override val value: Observable<ChatView.ChatState.Item> = Observable.merge(
        message.observeSelection()
            // button states stop once a selection has been made
            .takeUntil(message.observeSelection()
                .ofType(ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonSelection::class.java)).flatMapMaybe(::stateStream),
        buttonStates
    )

    /**
     * A null result from the callable yields an empty Maybe, so actions other than ButtonClickable
     * emit no state.
     */
    private fun stateStream(it: ChatBackend.ChatItem.ButtonsItem.ButtonAction) =
        Maybe.fromCallable<ChatView.ChatState.Item> { createButtonAction(it) }

    private fun createButtonAction(it: ChatBackend.ChatItem.ButtonsItem.ButtonAction): ChatView.ChatState.Item? = when (it) {
        is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonClickable -> ButtonAction(message, it)
        else -> null

    }

    inner class ButtonAction(
        val message: ChatBackend.ChatItem.ButtonsItem,
        val state: ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonClickable
    ) : ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonClickable by state, ChatView.ChatState.Item.FileItem {


        override fun select(button: ChatBackend.ChatItem.ButtonsItem.Button) {
            buttonStates.onNext(SendingState())
            // onErrorComplete keeps a failed send from ending the shared flatMapCompletable
            // stream, which would otherwise stop every later click from being sent.
            sendingCompletables.onNext(state.handleClick(button).doOnError(::onSendError).onErrorComplete())
        }

        private fun onSendError(e: Throwable) {
            buttonStates.onNext(this)
            viewState.send(ChatCommand.ErrorEvent(e))
        }

        inner class SendingState : ChatView.ChatState.Item.TextItem

    }

    override val buttons: List<ChatBackend.ChatItem.ButtonsItem.Button>
        get() = message.buttons
    override val date
        get() = message.date
}
