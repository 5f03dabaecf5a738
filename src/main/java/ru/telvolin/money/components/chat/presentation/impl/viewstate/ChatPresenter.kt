package ru.telvolin.money.components.chat.presentation.impl.viewstate

import io.reactivex.subjects.c
import java.io.File
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileViewItem
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.ItemViewStateHolder
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.ProgressItem

class ChatPresenter(
        private val persistentStorageService: ChatPreferences,
) {

    enum class LoadState {
        LoadingInitial,
        LoadingInitialError,
        Idle,
        LoadingMore,
        LoadingMoreError,
        NoMore
    }

    private var view: ChatView? = null
    private var savedViewState: Any? = null
    /**
     * Null until the first SetLoadState, and renderLoadState then shows nothing.
     */
    var loadState: LoadState? = null
        private set
    private var serviceStatus: ChatBackend.OperatorTypingStatus? = null
    private var messageText: String? = null

    private var items: MutableList<ChatView.Event2>? = null
    private var adapter: ItemsAdapter? = null

    private val commands: c<ChatCommand> = c.create()
    private val subscription = commands.subscribe { handleCommand(it) }

    enum class ControlButton {
        Attach,
        TakePhoto,;
    }

    inner class ToggleAction(
            private val enable: (ChatView) -> Unit,
            private val disable: (ChatView) -> Unit,
    ) {
        /**
         * Buttons start enabled. The state is kept while no view is attached and reapplied on
         * AttachView.
         */
        private var enabled = true

        fun applyState() = view?.let { controlView ->
            if (enabled) {
                enable(controlView)
            } else {
                disable(controlView)
            }
        }

        fun setEnabled(isEnabled: Boolean) {
            enabled = isEnabled
            applyState()
        }
    }

    private val buttons = mapOf(
            ControlButton.Attach to ToggleAction(
                    ChatView::enablePeekImage,
                    ChatView::disablePeekImage,
            ),
            ControlButton.TakePhoto to ToggleAction(
                    ChatView::enableTakePhoto,
                    ChatView::disableTakePhoto,
            ),
    )

    private fun handleCommand(cmd: ChatCommand) {
        when (cmd) {
            is ChatCommand.AttachView -> {
                view = cmd.view
                // AttachView redraws everything regardless of what changed while detached, because
                // commands that arrived with no view only updated fields.
                cmd.view.addItem(savedViewState)
                renderItems()
                renderLoadState()
                renderServiceStatus()
                buttons.values.forEach { it.applyState() }
                view?.apply {
                    adapter?.onViewAttached()
                    // Restore the unsent message text from storage on first attach
                    if (messageText == null) {
                        setMessage(persistentStorageService.getString(KEY_MESSAGE))
                    }
                    messageText?.let { showMessage(it) }
                }
            }
            is ChatCommand.DetachView -> {
                // Whatever detach returns is handed back through addItem on the next AttachView,
                // so state survives a detach and reattach.
                savedViewState = view?.detach()
                view = null
            }
            is ChatCommand.ShowLoading -> view?.scrollToBottom()
            is ChatCommand.SetMessage -> setMessage(cmd.message.takeIf { it.isNotBlank() })
            is ChatCommand.ClearMessage -> setMessage(null).also { view?.showMessage(null) }
            is ChatCommand.AddMessageItem -> {
                prependItem(ChatView.Event2.MessageEvent(cmd.item))
            }
            is ChatCommand.AddItems -> {
                addItems(cmd.items)
            }
            is ChatCommand.SetPolicy -> {
                serviceStatus = cmd.policy
                renderServiceStatus()
            }
            is ChatCommand.UpdateFileState -> {
                view?.apply {
                    // The attachment must be a ChatView.FileContent, or the cast throws
                    // ClassCastException.
                    val attachment = cmd.attachment as ChatView.FileContent
                    (attachment.state as? ProgressItem)?.cancel()
                    attachment.setState(ChatView.FileContent.State.Idle)
                    showScreen(attachment)
                }
            }
            is ChatCommand.StartFileLoading -> {
                view?.apply {
                    val attachment = cmd.attachment as ChatView.FileContent
                    attachment.setState(ProgressItem(cmd.progress))
                    showScreen(attachment)
                }
            }
            is ChatCommand.FinishFileLoading -> {
                view?.apply {
                    val attachment = cmd.attachment as ChatView.FileContent
                    attachment.setState(FileViewItem(cmd.file))
                    showScreen(attachment)
                }
            }
            is ChatCommand.ShowFileContent -> showFileContent(cmd.attachment, cmd.file, cmd.name)
            is ChatCommand.SetLoadState -> setLoadState(cmd.state)
            is ChatCommand.HideLoading -> view?.showKeyboard()
            is ChatCommand.ShowNotice -> view?.showNotice(cmd.image)
            is ChatCommand.ShowDialog -> view?.showAttachmentPreview(cmd.title, cmd.file, cmd.name)
            is ChatCommand.ShowToast -> view?.showContent(cmd.attachment)
            is ChatCommand.EnableAttach -> buttons[ControlButton.Attach]?.setEnabled(true)
            is ChatCommand.DisableAttach -> buttons[ControlButton.Attach]?.setEnabled(false)
            is ChatCommand.UpdateAdapter -> adapter?.update(cmd.items)
            is ChatCommand.ShowHeader -> view?.attachFile(cmd.file, cmd.name, cmd.type)
            is ChatCommand.RemoveItems -> removeItems(cmd.function)
            is ChatCommand.ShowKeyboard -> view?.disableSend()
            is ChatCommand.ShowPicker -> view?.clearInput()
            is ChatCommand.Dismiss -> view?.requestFocus()
            is ChatCommand.SetTitle -> view?.showAttachment(cmd.title)
            is ChatCommand.ErrorEvent -> showError(cmd.throwable)
            is ChatCommand.ReplaceItem -> replaceItem(cmd.function, cmd.supplier)
        }
    }

    private fun addItems(list: List<ChatBackend.ChatItem>) {
        if (list.isEmpty()) {
            return
        }
        // The batch is reversed before appending. For example, [a, b, c] is added as c, b, a.
        val elements = list.reversed().map { ChatView.Event2.MessageEvent(it) }
        // The first non-empty batch creates both the list and the adapter. Later batches only
        // append to the same list.
        if (items != null) {
            items?.addAll(elements)
        } else {
            setItems(elements.toMutableList())
        }
        view?.showButtons(elements)
    }

    private fun prependItem(event: ChatView.Event2) {
        items?.let {
            it.add(0, event)
        } ?: setItems(mutableListOf(event))
        view?.postEvent(event)
        if (event is ChatView.Event2.MessageEvent) {
            val item = event.message
            if (item is ChatBackend.ChatItem.ContentItem.OperatorContentItem) {
                adapter?.onOperatorItemAdded(item)
            }
        }
    }

    private fun setItems(list: MutableList<ChatView.Event2>) {
        items = list
        // The adapter receives the same list object that items refers to, and the view is read
        // lazily so the adapter sees attach and detach.
        adapter = ItemsAdapter(
                attachedView = { view },
                items = list
        )
    }

    fun release() {
        // Disposing first stops command handling before held items are destroyed.
        subscription.dispose()
        items?.forEach {
            if (it is ChatView.Event2.MessageEvent) {
                (it.message as? ItemViewStateHolder)?.destroy()
            }
        }
    }

    private fun showFileContent(attachment: ChatBackend.Attachment.FileAttachment, file: File, name: String) {
        view?.apply {
            showFile(attachment, file, name)
        }
    }

    private fun removeItems(function: (List<ChatView.Event2>) -> List<ChatView.Event2>) {
        val chatItems = items ?: return
        // An empty selection is a no-op, so nothing is destroyed or sent to the view.
        val toRemove = function(chatItems).takeIf { it.isNotEmpty() } ?: return
        chatItems.removeAll(toRemove)
        toRemove
                .filterIsInstance<ItemViewStateHolder>()
                .forEach { it.destroy() }
        view?.removeEvents(toRemove)
    }

    private fun setLoadState(state: LoadState) {
        val previousState = loadState
        loadState = state
        // Rendering happens only on a change, so repeating the same state does nothing.
        if (previousState != loadState) {
            renderLoadState()
        }
    }

    private fun renderLoadState() = view?.apply {
        when (loadState) {
            LoadState.LoadingInitial -> showProgress()
            LoadState.LoadingInitialError -> showError()
            LoadState.Idle -> hideRetry()
            LoadState.LoadingMore -> showTyping()
            LoadState.LoadingMoreError -> showErrorMessage()
            LoadState.NoMore -> {
                removeError(true)
                // The welcome shows only while no item was ever added. Emptying the list through
                // removeItems leaves items non-null, so it is not shown then.
                if (items == null) showWelcome()
            }
            else -> Unit
        }
    }

    private fun renderItems() {
        view?.apply {
            items?.takeIf { it.isNotEmpty() }?.also {
                showButtons(it)
            }
        }
    }

    private fun renderServiceStatus() {
        // Nothing is rendered until a first SetPolicy arrives.
        val serviceStatus = serviceStatus ?: return
        if (serviceStatus.isTypingState()) {
            view?.showTitle(serviceStatus.operator?.avatar)
        } else {
            view?.hideButtons()
        }
    }

    private fun replaceItem(
            function: (List<ChatView.Event2>) -> ChatView.Event2?,
            supplier: () -> ChatView.Event2?,
    ) {
        val chatItems = items ?: return
        val oldItem = function(chatItems) ?: return
        // The supplier is called only after an old item was found, and a null result leaves the
        // list unchanged.
        val newItem = supplier() ?: return
        // oldItem must be an element of chatItems. Otherwise indexOf gives -1 and the assignment
        // throws IndexOutOfBoundsException.
        chatItems[chatItems.indexOf(oldItem)] = newItem
        oldItem.takeIf { it is ItemViewStateHolder }
                ?.also { (it as ItemViewStateHolder).destroy() }
        view?.replaceEvent(oldItem, newItem)
    }

    private fun showError(throwable: Throwable) = view?.apply {
        showError(throwable)
    }

    fun send(command: ChatCommand) = commands.onNext(command)

    private fun setMessage(message: String?) {
        messageText = message
        persistentStorageService.put(KEY_MESSAGE, messageText)
    }

    companion object {
        private const val KEY_MESSAGE = "message"
    }
}
