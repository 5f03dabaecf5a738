/*
 * A chat screen presenter that routes every command passed to send through a PublishSubject into
 * one handler, which updates presenter state and forwards rendering calls to the currently
 * attached ChatView. The event list, load state, operator typing status, draft message text and
 * saved view state are all held here, so a view attached later is rebuilt from them on AttachView.
 * DetachView keeps whatever the view returns from detach and hands it back on the next attach. The
 * draft text is written to ChatPreferences on every change and read back on attach if it is not
 * already in memory.
 */
package ru.telvolin.money.components.chat.presentation.impl.viewstate

import io.reactivex.subjects.PublishSubject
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
     * Stays null until the first SetLoadState; while null, renderLoadState shows nothing through
     * its else branch.
     */
    var loadState: LoadState? = null
        private set
    private var serviceStatus: ChatBackend.OperatorTypingStatus? = null
    private var messageText: String? = null

    /**
     * Null until the first item arrives; setItems creates the list and the adapter together, so
     * adapter is null whenever items is null.
     */
    private var items: MutableList<ChatView.Event>? = null
    private var adapter: ItemsAdapter? = null

    private val commands: PublishSubject<ChatCommand> = PublishSubject.create()
    /**
     * Subscribed at construction, so every send goes straight to handleCommand on the caller's
     * thread, because no scheduler is applied to the subject.
     */
    private val subscription = commands.subscribe { handleCommand(it) }

    enum class ControlButton {
        Attach,
        TakePhoto,;
    }

    /**
     * Keeps its enabled flag even while no view is attached, so the flag can be reapplied to the
     * next view that attaches.
     */
    inner class ToggleAction(
            private val enable: (ChatView) -> Unit,
            private val disable: (ChatView) -> Unit,
    ) {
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

    /**
     * Only the Attach entry is changed by commands, through EnableAttach and DisableAttach; both
     * entries are reapplied on every attach.
     */
    private val buttons = mapOf(
            ControlButton.Attach to ToggleAction(
                    ChatView::enableAttach,
                    ChatView::disableAttach,
            ),
            ControlButton.TakePhoto to ToggleAction(
                    ChatView::enableCancel,
                    ChatView::disableCancel,
            ),
    )

    private fun handleCommand(cmd: ChatCommand) {
        when (cmd) {
            is ChatCommand.AttachView -> {
                view = cmd.view
                // Hands back the state saved by the last detach, which is null on the first
                // attach, before anything is rendered.
                cmd.view.attach(savedViewState)
                renderItems()
                renderLoadState()
                renderServiceStatus()
                buttons.values.forEach { it.applyState() }
                view?.apply {
                    adapter?.onViewAttached()
                    // Restore the unsent message text from storage on first attach
                    if (messageText == null) {
                        // Going through setMessage writes the loaded value straight back to
                        // storage; if storage yields null, messageText stays null and the read
                        // repeats on the next attach.
                        setMessage(persistentStorageService.getString(KEY_MESSAGE))
                    }
                    messageText?.let { showMessage(it) }
                }
            }
            is ChatCommand.DetachView -> {
                savedViewState = view?.detach()
                view = null
            }
            is ChatCommand.ShowLoading -> view?.showFileError()
            is ChatCommand.SetMessage -> setMessage(cmd.message.takeIf { it.isNotBlank() })
            is ChatCommand.ClearMessage -> setMessage(null).also { view?.showMessage(null) }
            is ChatCommand.AddMessageItem -> {
                // Single messages go to index 0, while AddItems appends its batch to the end.
                prependItem(ChatView.Event.Message(cmd.item))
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
                    // The attachment must be a ChatView.ChatScreen, or the cast throws
                    // ClassCastException.
                    val attachment = cmd.attachment as ChatView.ChatScreen
                    (attachment.state as? ProgressItem)?.cancel()
                    attachment.state = ChatView.ChatScreen.State.Idle
                    showScreen(attachment)
                }
            }
            is ChatCommand.StartFileLoading -> {
                view?.apply {
                    val attachment = cmd.attachment as ChatView.ChatScreen
                    attachment.state = ProgressItem(cmd.progress)
                    showScreen(attachment)
                }
            }
            is ChatCommand.FinishFileLoading -> {
                view?.apply {
                    val attachment = cmd.attachment as ChatView.ChatScreen
                    attachment.state = FileViewItem(cmd.file)
                    showScreen(attachment)
                }
            }
            is ChatCommand.ShowFileContent -> showFileContent(cmd.attachment, cmd.file, cmd.name)
            is ChatCommand.SetLoadState -> setLoadState(cmd.state)
            is ChatCommand.HideLoading -> view?.showKeyboard()
            is ChatCommand.ShowNotice -> view?.showAttachment(cmd.image)
            is ChatCommand.ShowDialog -> view?.showAttachmentPreview(cmd.title, cmd.file, cmd.name)
            is ChatCommand.ShowToast -> view?.showContent(cmd.attachment)
            is ChatCommand.EnableAttach -> buttons[ControlButton.Attach]?.setEnabled(true)
            is ChatCommand.DisableAttach -> buttons[ControlButton.Attach]?.setEnabled(false)
            is ChatCommand.UpdateAdapter -> adapter?.update(cmd.items)
            is ChatCommand.ShareFile -> view?.openFile(cmd.file, cmd.name, cmd.type)
            is ChatCommand.RemoveItems -> removeItems(cmd.function)
            is ChatCommand.ShowKeyboard -> view?.pickImage()
            is ChatCommand.ShowPicker -> view?.takePhoto()
            is ChatCommand.Dismiss -> view?.showIndefiniteNotice()
            is ChatCommand.SetTitle -> view?.showImage(cmd.title)
            is ChatCommand.ErrorEvent -> showError(cmd.throwable)
            is ChatCommand.ReplaceItem -> replaceItem(cmd.function, cmd.supplier)
        }
    }

    /**
     * Reverses the batch before appending, so [a, b, c] is added as c, b, a after the existing
     * items. Only the new elements are passed to showMessages. An empty batch returns early and
     * never reaches the view.
     */
    private fun addItems(list: List<ChatBackend.ChatItem>) {
        if (list.isEmpty()) {
            return
        }
        val elements = list.reversed().map { ChatView.Event.Message(it) }
        if (items != null) {
            items?.addAll(elements)
        } else {
            setItems(elements.toMutableList())
        }
        view?.showMessages(elements)
    }

    /**
     * Inserts at the front, or starts a new list holding only this event. The adapter is notified
     * only for operator content messages.
     */
    private fun prependItem(event: ChatView.Event) {
        items?.let {
            it.add(0, event)
        } ?: setItems(mutableListOf(event))
        view?.postEvent(event)
        if (event is ChatView.Event.Message) {
            val item = event.message
            if (item is ChatBackend.ChatItem.ContentItem.OperatorContentItem) {
                adapter?.onOperatorItemAdded(item)
            }
        }
    }

    /**
     * The adapter reads the view through a lambda, so it sees views attached or detached after it
     * was created.
     */
    private fun setItems(list: MutableList<ChatView.Event>) {
        items = list
        adapter = ItemsAdapter(
                attachedView = { view },
                items = list
        )
    }

    /**
     * After the subscription is disposed, commands given to send no longer reach handleCommand;
     * the stored message items that are view state holders are then destroyed.
     */
    fun release() {
        subscription.dispose()
        items?.forEach {
            if (it is ChatView.Event.Message) {
                (it.message as? ItemViewStateHolder)?.destroy()
            }
        }
    }

    private fun showFileContent(attachment: ChatBackend.Attachment.FileAttachment, file: File, name: String) {
        view?.apply {
            showFile(attachment, file, name)
        }
    }

    /**
     * The function selects the events to drop from the current list; an empty selection returns
     * without touching the list or the view. Removal matches by equality, and removed holders are
     * destroyed before the view is told.
     */
    private fun removeItems(function: (List<ChatView.Event>) -> List<ChatView.Event>) {
        val chatItems = items ?: return
        val toRemove = function(chatItems).takeIf { it.isNotEmpty() } ?: return
        chatItems.removeAll(toRemove)
        toRemove
                .filterIsInstance<ItemViewStateHolder>()
                .forEach { it.destroy() }
        view?.removeEvents(toRemove)
    }

    /**
     * Renders only on a real change, so sending Idle twice in a row renders once.
     */
    private fun setLoadState(state: LoadState) {
        val previousState = loadState
        loadState = state
        if (previousState != loadState) {
            renderLoadState()
        }
    }

    private fun renderLoadState() = view?.apply {
        when (loadState) {
            LoadState.LoadingInitial -> showInitialLoading()
            LoadState.LoadingInitialError -> showInitialError()
            LoadState.Idle -> hideHistoryLoading(false)
            LoadState.LoadingMore -> showLoading()
            LoadState.LoadingMoreError -> showRetry()
            LoadState.NoMore -> {
                hideHistoryLoading(true)
                // A NoMore state reached before any item has arrived also calls showTyping.
                if (items == null) showTyping()
            }
            else -> Unit
        }
    }

    private fun renderItems() {
        view?.apply {
            items?.takeIf { it.isNotEmpty() }?.also {
                showHistory(it)
            }
        }
    }

    private fun renderServiceStatus() {
        // Nothing is rendered until a SetPolicy command has supplied a status.
        val serviceStatus = serviceStatus ?: return
        if (serviceStatus.isTyping) {
            view?.showTitle(serviceStatus.operator?.avatar)
        } else {
            view?.hideTyping()
        }
    }

    /**
     * Gives up without change if there is no list, the function finds no old item, or the supplier
     * returns null. Otherwise the first element equal to the old item is overwritten, the old item
     * is destroyed if it is a view state holder, and the view is updated.
     */
    private fun replaceItem(
            function: (List<ChatView.Event>) -> ChatView.Event?,
            supplier: () -> ChatView.Event?,
    ) {
        val chatItems = items ?: return
        val oldItem = function(chatItems) ?: return
        val newItem = supplier() ?: return
        chatItems[chatItems.indexOf(oldItem)] = newItem
        oldItem.takeIf { it is ItemViewStateHolder }
                ?.also { (it as ItemViewStateHolder).destroy() }
        view?.replaceEvent(oldItem, newItem)
    }

    private fun showError(throwable: Throwable) = view?.apply {
        showError(throwable)
    }

    /**
     * Public entry point; each command is handled at once, in the order it was sent.
     */
    fun send(command: ChatCommand) = commands.onNext(command)

    fun clearNotice() = view?.hideToast()

    /**
     * Every change, null included, is written to storage under KEY_MESSAGE.
     */
    private fun setMessage(message: String?) {
        messageText = message
        persistentStorageService.put(KEY_MESSAGE, messageText)
    }

    companion object {
        private const val KEY_MESSAGE = "message"
    }
}
