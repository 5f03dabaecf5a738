/*
 * Connects a chat backend to a presenter and to a view built on demand, and republishes backend
 * activity as ChatEvent values. Chat items, operator assignment and idle typing states are merged
 * into one shared stream. attach builds the view, applies feature flags and hands the view to the
 * presenter. setEnabled tears this binding down again.
 */
package ru.telvolin.money.components.chat.presentation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ru.telvolin.money.components.chat.api.ChatEvent
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatFeature
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.api.ChatWidget as ChatWidgetApi
import ru.telvolin.money.components.chat.api.MessageContent
import ru.telvolin.money.components.chat.api.Operator
import ru.telvolin.money.components.chat.domain.api.ChatMarker
import ru.telvolin.money.components.chat.presentation.api.ChatPresenter
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.api.ItemViewFactory
import ru.telvolin.money.components.chat.presentation.impl.intent.LinkIntentHandler

class ChatWidget(
        private val chat: ChatBackend,
        private val presenter: ChatPresenter,
        private val viewController: ItemViewFactory,
        private val persistentStorageService: ChatPreferences,
        private val purgeUseCase: ChatMarker
) : ChatWidgetApi {

    private var disposable: Disposable? = null
    private var context: Context? = null

    init {
        // Initializers run in declaration order, so this subscription starts before events or a
        // view exist; only setEnabled(true) disposes it.
        presenter.sendMessage(chat).subscribe().also { disposable = it }
    }

    /**
     * share gives all observers one upstream subscription; flatMapMaybe drops items whose
     * toMessage is null, and a null operator value yields Assigned with a null author.
     */
    private val events: Observable<ChatEvent> = Observable.merge(
            chat.observeMessages().flatMapMaybe { Maybe.fromCallable { it.toMessage() } },
            chat.observeConnection().map { (it.value as ChatBackend.OperatorInfo?)?.toAuthor().run { ChatEvent.Assigned(this) } },
            chat.observeOperatorTyping().ofType(ChatBackend.ChatState.Idle::class.java).map { ChatEvent.EmptyEvent }).cast(ChatEvent::class.java).share()
    private val state: Observable<Result<Unit>> = chat.observeStatus()

    private var view: ChatView? = null

    /**
     * The lambda reads context on each call, so the handler sees the value set in attach and
     * cleared in setEnabled.
     */
    private val intentHandler = LinkIntentHandler { context }

    /**
     * Only OutgoingImages is set, to true, so attach shows the buttons and the InputBlock lookup
     * gives null, leaving the keyboard as it is.
     */
    private val outgoingFlags = mapOf(ChatFeature.OutgoingImages to true)

    init {
        presenter.addListener(ChatView.Action.OpenLink::class.java, intentHandler)
    }

    override fun show() {
        view?.show()
    }

    override fun hide() {
        view?.hide()
    }

    override fun attach(container: ViewGroup): View {
        this.context = container.context
        return viewController.createView(container) { view ->
            this.view = view
            with(outgoingFlags[ChatFeature.OutgoingImages]) {
                when(this) {
                    true -> view.showButtons()
                    false -> view.hideButtons()
                    null -> Unit
                }
            }
            with(outgoingFlags[ChatFeature.InputBlock]) {
                when (this) {
                    true -> view.showKeyboard()
                    false -> view.hideKeyboard()
                    null -> Unit
                }
            }
            presenter.attach(view)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Every call clears the context, presenter binding and view; only true also destroys the
        // backend and the view and disposes the sendMessage subscription.
        this.context = null
        presenter.detach()
        if (enabled) {
            chat.destroy()
            view?.destroy()
            disposable?.dispose()
        }
        view = null
    }

    override fun observeEvents(): Observable<ChatEvent> = events

    /**
     * Attachment kinds not listed map to null and are filtered out by mapNotNull.
     */
    private fun ChatBackend.Attachment.toChatItem(): MessageContent? = when (this) {
        is ChatBackend.Attachment.TextAttachment -> MessageContent.Text(this.text)
        is ChatBackend.Attachment.ImageAttachment -> MessageContent.Image(
                name, url, width, height, thumbUrl
        )
        is ChatBackend.Attachment.FileAttachment -> MessageContent.File(
                name = this.name,
                url = this.url,
                type = this.type,
                size = this.size
        )
        else -> null
    }

    /**
     * Item types not listed give null and never reach events.
     */
    private fun ChatBackend.ChatItem.toMessage(): ChatEvent? = when (this) {
        is ChatBackend.ChatItem.ContentItem.SendableContentItem -> ChatEvent.Outgoing(
                date,
                content.mapNotNull { it.toChatItem() }
        )

        is ChatBackend.ChatItem.ContentItem.OperatorContentItem -> ChatEvent.Incoming(
                date,
                content.mapNotNull { it.toChatItem() }
        )

        is ChatBackend.ChatItem.ButtonsItem -> ChatEvent.Buttons(date)

        else -> null
    }

    private fun ChatBackend.OperatorInfo.toAuthor(): Operator = Operator(name, avatar, isBot)
}
