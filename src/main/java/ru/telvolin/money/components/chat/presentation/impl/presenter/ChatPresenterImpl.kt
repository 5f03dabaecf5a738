/*
 * Turns a chat backend and the view's actions into one reactive pipeline that changes the screen
 * only by sending commands to a shared view-state object. attach pushes the view's actions into a
 * PublishSubject, and sendMessage builds many streams from that subject and from the backend, then
 * merges them into one Completable. Nothing runs until that Completable is subscribed, and actions
 * that reach the subject before then are lost because a PublishSubject does not replay. Disposing
 * the subscription releases the view state, and handlers registered per action class also see
 * every action.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.domain.api.ChatSingleApi
import ru.telvolin.money.components.chat.domain.api.ChatStreamApi
import ru.telvolin.money.components.chat.domain.api.Option
import ru.telvolin.money.components.chat.presentation.api.ChatPresenter
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter as ChatViewState
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.ChatMessageItem
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileItem
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileViewItem

class ChatPresenterImpl(
    persistentStorageService: ChatPreferences,
    private val readFileUseCase: ChatSingleApi,
    private val loadFileUseCase: ChatStreamApi
) : ChatPresenter {

    /**
     * The single sink for UI changes. Every stream below, on whatever scheduler, ends by calling
     * send or clearNotice on this object.
     */
    private val viewState = ChatViewState(persistentStorageService)

    /**
     * Multicasts each view action to every stream that filters it by type, so one action can set
     * off several streams at once.
     */
    private val intents = PublishSubject.create<ChatView.Action>()
    /**
     * Keyed by exact runtime class. A second addListener call for the same class replaces the
     * first handler.
     */
    private val handlers = mutableMapOf<Class<*>, ChatEventListener>()

    override fun attach(view: ChatView) {
        viewState.send(ChatCommand.AttachView(view))
        // The subject becomes an observer of the view's stream, so a completion or error from
        // view.intents also ends every intent-based stream below.
        view.intents.subscribe(intents)
    }

    /**
     * Every value below is a cold description. Subscribing to the returned Completable starts them
     * all, and an error escaping any one of them ends the whole merge.
     */
    override fun sendMessage(chat: ChatBackend) : Completable {

        val loadingLogic = chat.getSession().observeEvents().loadMessages(viewState, readFileUseCase)
        val streamingLogic = chat.observeMessages().bindMessages(viewState, readFileUseCase)
        val menuLogic = chat.observeOperatorTyping().ofType<ChatBackend.ChatState.Idle>()
            .doOnNext { onChatCleared() }
        // The connection value is passed to onChatUpdated, which only clears the notice.
        val connectionLogic = chat.observeConnection().doOnNext { onChatUpdated(it) }
        // Consecutive pairs of states: a button is taken once the state switches to Selected
        val buttonsLogic = Observable.merge(chat.observeMessages(), chat.getSession().observeEvents().flatMapIterable { it })
            .ofType<ChatBackend.ChatItem.ButtonsItem>()
            .flatMap { message ->
                message.observeSelection().buffer(2, 1)
                    .filter(::isButtonsSelected)
                    .map(::getSelectedButton)
                    .doOnNext { selection -> selectButton(message, selection) }
                    .take(1)
            }
        // Runs the registered handler for each action, alongside any typed stream that also reacts
        // to the same action.
        val commandsLogic = intents.doOnNext(::dispatchIntent)
        // Gated by isInitialState, so a LoadInitial action is handled only while the view state
        // has no load state; showInitialLoading then sets one.
        val enterActionLogic = intents.ofType<ChatView.Action.LoadInitial>()
            .observeOn(Schedulers.computation())
            .filter(::isInitialState)
            .doOnNext(::showInitialLoading)
            .flatMapCompletable { loadInitialPage(chat, it) }
            .toObservable<Any>()
        // Not gated: each LoadMore shows LoadingMore and starts its own page load, and
        // flatMapCompletable lets several loads overlap.
        val exitActionLogic = intents.ofType<ChatView.Action.LoadMore>()
            .observeOn(Schedulers.computation())
            .doOnNext(::showLoadingMore)
            .flatMapCompletable { loadMorePage(chat, it) }
            .toObservable<Any>()
        val inputTextLogic = intents.ofType<ChatView.Action.Input>()
            .observeOn(Schedulers.computation())
            .flatMapCompletable { sendMessage(chat, it) }
            .toObservable<Any>()
        val sendTextLogic = intents.ofType<ChatView.Action.Send>().observeOn(Schedulers.computation())
            .handleTextSend(viewState, chat)
        val sendBinaryLogic = intents.ofType<ChatView.Action.Start>().observeOn(Schedulers.computation())
            .handleInputIntents(intents, viewState, chat)
        val showTextLogic = intents.ofType<ChatView.Action.Stop>().observeOn(Schedulers.computation())
            .handleImageIntents(intents, viewState, chat)
        // This stream and shareLogic both receive every ShareContent action. Text or image
        // attachments show a toast here, and FileItem content is shared below.
        val showNotificationLogic = intents.ofType<ChatView.Action.ShareContent>().observeOn(Schedulers.computation())
            .map(ChatView.Action.ShareContent::content)
            .filter(::isContentMessage)
            .doOnNext(::showMessage)
        val shareLogic = intents.ofType<ChatView.Action.ShareContent>().observeOn(Schedulers.computation())
            .map(ChatView.Action.ShareContent::content)
            .ofType<FileItem>()
            .doOnNext { message ->
                val state = message.state as? FileViewItem
                // A file is shared only when its state is a FileViewItem that already holds a
                // file. Otherwise the action is dropped silently.
                if (state != null) {
                    val content = state.file
                    if (content != null) {
                        viewState.send(
                            ChatCommand.ShareFile(
                                content,
                                message.fileName(),
                                message.type
                            )
                        )
                    }
                }
            }
        // SaveContent is split the same way: image attachments become a notice, and FileItem
        // content opens a save dialog.
        val saveImageLogic = intents.ofType<ChatView.Action.SaveContent>().observeOn(Schedulers.computation())
            .map(ChatView.Action.SaveContent::content)
            .ofType<ChatBackend.Attachment.ImageAttachment>()
            .doOnNext(::showAttachment)
        val saveFileLogic = intents.ofType<ChatView.Action.SaveContent>().observeOn(Schedulers.computation())
            .map(ChatView.Action.SaveContent::content)
            .ofType<FileItem>()
            .doOnNext { message ->
                val state = message.state as? FileViewItem
                if (state != null) {
                    val content = state.file
                    if (content != null) {
                        // The dialog title uses message.name when present and falls back to the
                        // computed file name.
                        val fileName = message.fileName()
                        viewState.send(
                            ChatCommand.ShowDialog(
                                message.name ?: fileName,
                                content,
                                fileName
                            )
                        )
                    }
                }
            }
        val showImageLogic = intents.ofType<ChatView.Action.ShowImage>().observeOn(Schedulers.computation())
            .doOnNext(::showNotification)
        val loadFileLogic = intents.ofType<ChatView.Action.LoadFile>().observeOn(Schedulers.computation())
            .loadFileIntents(viewState, intents, readFileUseCase, loadFileUseCase)
        val openLogic = intents.ofType<ChatView.Action.OpenFile>().observeOn(Schedulers.computation())
            .map(ChatView.Action.OpenFile::content)
            .ofType<FileItem>()
            .doOnNext { message ->
                val state = message.state as? FileViewItem
                if (state != null) {
                    val content = state.file
                    if (content != null) {
                        viewState.send(
                            ChatCommand.ShowFileContent(
                                message,
                                content,
                                message.fileName()
                            )
                        )
                    }
                }
            }
        // Each operator typing status from the backend is sent as a SetPolicy command.
        val setPolicyLogic = chat.observeTyping()
            .doOnNext(::showFileMessage)
        // Only scrolls with a timestamp pass, and distinctUntilChanged drops repeats. Timestamps
        // t1, t1, t2 yield two UpdateAdapter commands. Dedup happens before the hop to the
        // computation scheduler.
        val scrollLogic = intents.ofType<ChatView.Action.Scroll>()
            .filter(::hasTimestamp)
            .map(::getTimestamp)
            .distinctUntilChanged()
            .map(ChatCommand::UpdateAdapter)
            .observeOn(Schedulers.computation())
            .doOnNext(viewState::send)
        // Values are ignored; only completion or error matters. The view state is released on
        // dispose, not on detach.
        return Observable.mergeArray<Any>(
            loadingLogic, streamingLogic,
            menuLogic, connectionLogic, buttonsLogic,
            commandsLogic,
            enterActionLogic, exitActionLogic,
            inputTextLogic, sendTextLogic, sendBinaryLogic, showTextLogic,
            showNotificationLogic, shareLogic, saveImageLogic, saveFileLogic, showImageLogic,
            loadFileLogic,
            openLogic,
            setPolicyLogic,
            scrollLogic
        ).ignoreElements().doOnDispose { viewState.release() }
    }

    /**
     * Registered handlers are looked up by dispatchIntent from the merged pipeline's commandsLogic
     * stream.
     */
    override fun addListener(cls: Class<*>, handler: ChatEventListener) {
        handlers[cls] = handler
    }

    /**
     * Only tells the view state to drop the view. The pipeline keeps running until its
     * subscription is disposed.
     */
    override fun detach() {
        viewState.send(ChatCommand.DetachView)
    }

    private fun onChatCleared() {
        viewState.clearNotice()
    }

    private fun onChatUpdated(connection: Option) {
        viewState.clearNotice()
    }

    /**
     * A failed load shows LoadingInitialError and then completes, so the error never reaches
     * flatMapCompletable and later LoadInitial actions can still pass.
     */
    private fun loadInitialPage(chat: ChatBackend, e: ChatView.Action.LoadInitial): Completable {
        return chat.getSession().loadPage(e.count)
            .doOnError(::showInitialError).onErrorComplete()
    }

    private fun showInitialError(e: Throwable) {
        viewState.send(ChatCommand.SetLoadState(ChatViewState.LoadState.LoadingInitialError))
    }

    private fun showLoadingMore(f: ChatView.Action.LoadMore) {
        viewState.send(ChatCommand.SetLoadState(ChatViewState.LoadState.LoadingMore))
    }

    private fun loadMorePage(chat: ChatBackend, f: ChatView.Action.LoadMore) : Completable {
        // Same pattern as the initial load: a failure becomes LoadingMoreError and the stream
        // keeps running.
        return chat.getSession().loadPage(f.count)
            .doOnError(::showLoadMoreError).onErrorComplete()
    }

    private fun showLoadMoreError(e: Throwable) {
        viewState.send(ChatCommand.SetLoadState(ChatViewState.LoadState.LoadingMoreError))
    }

    /**
     * markRead runs first and gets null when the text is blank. SetMessage is sent only after it
     * completes. With no error handler here, a markRead failure reaches the merged Completable.
     */
    private fun sendMessage(chat: ChatBackend, it: ChatView.Action.Input): Completable {
        return Completable.concatArray(
            it.text.takeUnless(String::isBlank).let(chat::markRead),
            Completable.fromAction { showSendingMessage(it) }
        )
    }

    private fun showSendingMessage(it: ChatView.Action.Input) {
        viewState.send(ChatCommand.SetMessage(it.text))
    }

    private fun showMessage(it: ChatBackend.Attachment) {
        viewState.send(ChatCommand.ShowToast(it))
    }

    /**
     * Only text and image attachments count. Other attachment types produce no toast.
     */
    private fun isContentMessage(it: ChatBackend.Attachment) = it is ChatBackend.Attachment.TextAttachment || it is ChatBackend.Attachment.ImageAttachment

    private fun showAttachment(it: ChatBackend.Attachment.ImageAttachment) {
        viewState.send(ChatCommand.ShowNotice(it))
    }

    private fun showFileMessage(f: ChatBackend.OperatorTypingStatus) {
        viewState.send(ChatCommand.SetPolicy(f))
    }

    private fun showNotification(o: ChatView.Action.ShowImage) {
        viewState.send(ChatCommand.SetTitle(o.content))
    }

    /**
     * Fed windows from buffer(2, 1), for example [Clickable, Selection]. That window passes, while
     * [Selection, Selection] or [Clickable, Clickable] do not, and take(1) then stops watching
     * that message.
     */
    private fun isButtonsSelected(states: List<ChatBackend.ChatItem.ButtonsItem.ButtonAction>) : Boolean {
        return states[0] is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonClickable && states[1] is ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonSelection
    }

    private fun getSelectedButton(states: List<ChatBackend.ChatItem.ButtonsItem.ButtonAction>) : ChatBackend.ChatItem.ButtonsItem.Button {
        // The cast relies on isButtonsSelected having already checked that the second state is a
        // ButtonSelection.
        return states[1].let { it as ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonSelection }.selected
    }

    private fun selectButton(message: ChatBackend.ChatItem.ButtonsItem, button: ChatBackend.ChatItem.ButtonsItem.Button) {
        // Finds the first Message event whose ChatMessageItem wraps this exact backend item,
        // compared by identity with ===, and replaces it with a message built from the chosen
        // button.
        viewState.send(ChatCommand.ReplaceItem({
            firstOrNull { event ->
                when(event) {
                    is ChatView.Event.Message -> (event.message as? ChatMessageItem)?.message === message
                    else -> false
                }
            }
        }, { ChatView.Event.Message(button.toMessage()) }))
    }

    private fun isInitialState(e: ChatView.Action.LoadInitial): Boolean {
        // The initial load is allowed only while no load state has been set. Any state, including
        // an error state, blocks later LoadInitial actions.
        return viewState.loadState == null
    }

    private fun showInitialLoading(e: ChatView.Action.LoadInitial) {
        viewState.send(ChatCommand.SetLoadState(ChatViewState.LoadState.LoadingInitial))
    }

    /**
     * Scrolls without a first-visible timestamp never reach the adapter update.
     */
    private fun hasTimestamp(it: ChatView.Action.Scroll) = it.firstVisibleItemDateTime != null
    private fun getTimestamp(it: ChatView.Action.Scroll) = it.firstVisibleItemDateTime

    private fun dispatchIntent(it: ChatView.Action) {
        // The lookup uses the action's exact class, so a handler registered for a supertype is not
        // called. Actions with no handler are ignored.
        handlers[it::class.java]?.onEvent(it)
    }
}
