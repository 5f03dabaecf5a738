/*
 * Drives an Android chat screen. It inflates the layout, turns typing, list scrolling and button
 * taps into ChatView.Action values on the intents subject, and applies presenter calls to the
 * RecyclerView adapter and widgets. Calls that may come from background threads go through
 * runOnUi, which runs them on the main looper. Two scroll listeners feed the scroll streams read
 * by the badge, button and divider controllers, and ask for older pages as the user nears the end
 * of the loaded history. The State object carries the scroll distance, the saved list view state
 * and the newest message time across detach and attach.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.Manifest
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AlignmentSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.vanniktech.rxpermission.Permission
import com.vanniktech.rxpermission.RealRxPermission
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import org.threeten.bp.ZoneOffset
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.databinding.ChatScreenBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem.Companion.toItemsFromState
import ru.telvolin.money.components.chat.presentation.impl.view.content.getPhotoCacheDir
import ru.telvolin.money.components.chat.presentation.impl.view.content.getSharedCacheDir
import ru.telvolin.money.components.chat.presentation.impl.view.content.saveImageToGallery
import ru.telvolin.money.components.chat.presentation.impl.view.content.shareContent
import ru.telvolin.money.components.chat.presentation.impl.view.date.StickyHeaderDecoration
import ru.telvolin.money.components.chat.presentation.impl.view.file.ContentViewer
import ru.telvolin.money.components.chat.presentation.impl.view.file.shareFile
import ru.telvolin.money.components.chat.presentation.impl.view.file.save.startSaveActivity
import ru.telvolin.money.components.chat.presentation.impl.view.image.runActivityForResult
import ru.telvolin.money.components.chat.presentation.impl.view.image.PickImageActivity
import ru.telvolin.money.components.chat.presentation.impl.view.image.TakePhotoActivity
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.DividerController
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.ScrollButton
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.ScrollLifecycle
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.ScrollState
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.UnreadBadge
import ru.telvolin.money.uikit.R as UikitR
import ru.telvolin.money.uikit.ext.activity
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

/**
 * Owns one inflated ChatScreenBinding. Widgets are reached through binding, and the root view
 * supplies the context and the receiver for runOnUi actions.
 */
internal class ChatViewImpl(
    container: ViewGroup,
    private val persistentStorageService: ChatPreferences,
    renderer: ChatRenderer
) : ChatView {
    override val intents: BehaviorSubject<ChatView.Action> = BehaviorSubject.create<ChatView.Action>()
    private var binding: ChatScreenBinding = ChatScreenBinding.inflate(LayoutInflater.from(container.context), container, false)
    val view: View = binding.root

    /**
     * Each keystroke sends the full current text as an Input action and enables send only for
     * non-blank text. showMessage detaches this watcher while it sets text, so text set by code
     * emits nothing.
     */
    private val messageWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            intents.onNext(ChatView.Action.Input(s.toString()))
            binding.sendButton.setEnabledIf { s.isNotBlank() }
        }
    }
    /**
     * Kept so showToast can cancel the previous toast before showing the next one, which leaves at
     * most one of these on screen.
     */
    private var currentToast: Toast? = null

    /**
     * Built on first use, so the viewer exists only once a file is actually opened.
     */
    private val fileViewer by lazy {
        ContentViewer(binding, renderer)
    }

    /**
     * Nullable so hideHistoryLoading can drop it once all history is loaded. The page size is
     * passed as a lambda because pageSize is declared further down and would still read 0 while
     * this field initializes.
     */
    private var pageScrollListener: RecyclerView.OnScrollListener? = PaginationListener { pageSize }

    /**
     * Set when a LoadMore is emitted and cleared in hideHistoryLoading, so continued scrolling
     * cannot request the same page repeatedly.
     */
    private var loadingMore: Boolean = false
    /**
     * Item actions from the adapter are pushed straight into intents.
     */
    private val adapter = ChatItemsAdapter(intents::onNext, container)

    /**
     * Used for the initial load and for each LoadMore. Half of it is the look-ahead threshold in
     * PaginationListener.
     */
    private val pageSize = 50

    private var state = State()

    /**
     * Receives Started, Stopped or Unchanged from setupScrollListener and is shared by all three
     * scroll controllers.
     */
    private val scrollStates: PublishSubject<ScrollState> = PublishSubject.create<ScrollState>()
    /**
     * Carries the pixel distance to the list end computed in onScrolled.
     */
    private val scrollPositionChanges = PublishSubject.create<Int>()

    /**
     * doOnNext runs per subscription, so state.scrollPosition is updated only while something
     * subscribes to this stream, here ScrollButton. A value of 0 means the list sits at its end.
     */
    private val scrollPosition = scrollPositionChanges
        .doOnNext { state.scrollPosition = it }

    private val unreadBadge = UnreadBadge(binding, scrollStates)
    /**
     * Typed as ScrollLifecycle so detach can destroy each controller in one pass.
     */
    private val scrollController: List<ScrollLifecycle> = listOf(
        unreadBadge,
        ScrollButton(binding, scrollStates, scrollPosition, listOf(unreadBadge)),
        DividerController(binding, scrollStates)
    )

    /**
     * Toggled by hide and show. postEvent reads it to keep following new items while the chat is
     * hidden.
     */
    private var visible = true

    /**
     * Holds in-flight picker, viewer and save subscriptions, and detach disposes all of them at
     * once.
     */
    private var disposables = CompositeDisposable()

    /**
     * The photo cache directory is emptied on every construction, and again in destroy.
     */
    init {
        deleteContentCache()
        setupRecycler()
        setupScrollListener()
        bindListeners()
        // The intents subject keeps its latest intent, so this first request also reaches the
        // presenter, which subscribes only once the view is built.
        intents.onNext(ChatView.Action.LoadInitial(pageSize))
    }

    override fun showMessage(text: String?) {
        runOnUi {
            // The watcher is removed during setText so the replaced text is not echoed back as an
            // Input action, then reattached for the user's typing.
            binding.inputField.removeTextChangedListener(messageWatcher)
            binding.inputField.setText(text)
            binding.sendButton.setEnabledUnless { text.isNullOrBlank() }
            binding.inputField.addTextChangedListener(messageWatcher)
        }
    }

    override fun reload() {
        runOnUi {
            adapter.reset()
        }
    }

    override fun enableCancel() {
        runOnUi {
            binding.cancelButton.isEnabled = true
        }
    }

    override fun takePhoto() {
        launchImageActivity(TakePhotoActivity::class.java)
    }

    override fun showFileError() {
        showToast(R.string.chat_file_error)
    }

    private fun scrollToLatest() {
        binding.messagesList.scrollToPosition(0)
    }

    /**
     * Removes the loading placeholder and allows the next LoadMore. Once allLoaded is true, the
     * pagination listener is detached and nulled, so no further page requests are made.
     */
    override fun hideHistoryLoading(allLoaded: Boolean) {
        runOnUi {
            adapter.removeLastPlaceholder()
            loadingMore = false
            if (allLoaded) {
                pageScrollListener?.let { binding.messagesList.removeOnScrollListener(it) }
                pageScrollListener = null
            }
        }
    }

    /**
     * Starts the picker or camera activity and forwards its result action to intents. The
     * subscription removes itself from disposables when it ends, so finished subscriptions don't
     * accumulate.
     */
    private fun launchImageActivity(activityClass: Class<*>) {
        var subscription: Disposable? = null
        subscription = view.context.runActivityForResult(activityClass, persistentStorageService)
            .doFinally { disposables.remove(subscription!!) }
            .subscribe(intents::onNext)
        disposables += subscription
    }

    /**
     * Viewer actions are mapped to SaveContent or ShareContent. takeUntil lets Cancel through and
     * then completes, and the else branch ignores that final Cancel.
     */
    override fun showFile(content: ChatBackend.Attachment.FileAttachment, file: File, name: String) {
        var sub: Disposable? = null
        sub = fileViewer
            .openFileAsync(content, file)
            .doFinally { sub?.let { disposables.remove(it) } }
            .takeUntil { it == ContentViewer.ViewerAction.Cancel }
            .subscribe {
                when (it) {
                    ContentViewer.ViewerAction.Save -> intents.onNext(ChatView.Action.SaveContent(content))
                    ContentViewer.ViewerAction.Share -> intents.onNext(ChatView.Action.ShareContent(content))
                    else -> Unit
                }
            }
        disposables += sub
    }

    override fun replaceEvent(old: ChatView.Event, new: ChatView.Event) {
        runOnUi {
            adapter.replaceItem(old, new)
        }
    }

    private fun bindListeners() {
        with(binding) {
            inputField.addTextChangedListener(messageWatcher)

            // The hint is blanked while the field has focus and restored when focus leaves.
            inputField.setOnFocusChangeListener { _, hasFocus ->
                inputField.hint = if (hasFocus) {
                    ""
                } else {
                    view.context.getString(R.string.chat_message_hint)
                }
            }

            (view.activity as? AppCompatActivity)?.let {
                // A closed keyboard clears focus, which in turn brings the hint back through the
                // focus listener above.
                KeyboardEventListener(it) { isOpen ->
                    if (!isOpen) inputField.clearFocus()
                }
            }

            // Blank text sends nothing, matching the disabled state the watcher sets.
            sendButton.setOnClickListener {
                if (!inputField.text.isBlank()) {
                    intents.onNext(ChatView.Action.Send(inputField.text.toString()))
                }
            }
            attachButton.setOnClickListener {
                intents.onNext(ChatView.Action.Start)
            }
            cancelButton.setOnClickListener {
                intents.onNext(ChatView.Action.Stop)
            }
        }
    }

    override fun enableAttach() {
        runOnUi {
            binding.attachButton.isEnabled = true
        }
    }

    override fun showTyping() {
        runOnUi {
            adapter.addItems(listOf(ChatListItem.CurrentTimeItem))
        }
    }

    /**
     * Saving an image attachment goes through the storage permission check in saveContent.
     */
    override fun showAttachment(content: ChatBackend.Attachment.ImageAttachment) {
        saveContent(content)
    }

    private fun setupRecycler() {
        binding.messagesList.adapter = adapter
        binding.messagesList.addItemDecoration(StickyHeaderDecoration(adapter))
        pageScrollListener?.let { binding.messagesList.addOnScrollListener(it) }
    }

    private fun setupScrollListener() {
        binding.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Null until the first state change, so the first change always reports Started or
            // Stopped.
            private var idle: Boolean? = null
            private val layoutManager: LinearLayoutManager =
                binding.messagesList.layoutManager as? LinearLayoutManager ?: throw IllegalStateException()

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val isIdle = (newState == RecyclerView.SCROLL_STATE_IDLE)

                // Only idle versus not idle matters. Going from dragging to settling keeps idle
                // false and emits Unchanged instead of a second Started.
                if (idle == false && !isIdle || idle == true && isIdle) {
                    scrollStates.onNext(ScrollState.Unchanged)
                    return
                }

                idle = isIdle
                scrollStates
                    .onNext(if (isIdle) ScrollState.Stopped else ScrollState.Started)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Finds the first message item at or after the last visible position, skipping
                // non-message items, and reports its date with the scroll delta. The date is null
                // if no message follows.
                val position = layoutManager.findLastVisibleItemPosition()

                if (position >= 0) {
                    val date = adapter.items!!
                        .asSequence()
                        .drop(position)
                        .filterIsInstance<ChatListItem.MessageItem>()
                        .firstOrNull()
                        ?.date

                    intents
                        .onNext(ChatView.Action.Scroll(dy, date))
                }

                // Distance left to the end of the list, 0 when it can't scroll further
                val attachPoint = if (!recyclerView.canScrollVertically(1)) {
                    0
                } else {
                    (recyclerView.computeVerticalScrollRange()
                        - recyclerView.computeVerticalScrollOffset()
                        - recyclerView.computeVerticalScrollExtent())
                }
                // Worked example: a range of 5000, an offset of 3400 and an extent of 1200 leave
                // 400 px. At the end the value is 0, which postEvent and showTitle treat as
                // already showing the latest item.
                scrollPositionChanges.onNext(attachPoint)
            }
        })
    }

    /**
     * Cancels the toast it showed before, so quick successive errors replace each other rather
     * than queue.
     */
    private fun showToast(messageId: Int) {
        runOnUi {
            currentToast?.cancel()
            val toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT)
            toast.show()
            currentToast = toast
        }
    }

    /**
     * Runs ShowCenteredToast through runOnUi, so callers on the io scheduler, such as saveContent,
     * still show it on the main thread.
     */
    private fun showCenteredToast(messageId: Int) {
        runOnUi(ShowCenteredToast(messageId))
    }

    /**
     * Runs the action on the root view at once when already on the main thread. Otherwise it posts
     * the action to the main looper, so it may run after this call returns.
     */
    private fun runOnUi(action: View.() -> Unit) = view?.let { root ->
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            root.action()
        } else {
            Handler(Looper.getMainLooper()).post { root.action() }
        }
    }

    /**
     * If the list was at its end before the status text changed, it is scrolled back to position 0
     * so the new title doesn't push it away.
     */
    override fun showTitle(title: String?) {
        runOnUi {
            val position = state.scrollPosition
            adapter.setStatusText(title)
            if (position == 0) {
                binding.messagesList.scrollToPosition(0)
            }
        }
    }

    override fun showAttachmentPreview(name: String, file: File, fileName: String) {
        val context = view.context
        startSaveActivity(context, name, file, fileName)
    }

    /**
     * The adapter is reset before the change is applied, and the distance read beforehand decides
     * scrolling: at 0 the list always follows the new item. Message times are kept in epoch
     * seconds UTC for showMessages to compare against.
     */
    override fun postEvent(item: ChatView.Event) {
        runOnUi {
            adapter.reset()
            val position = state.scrollPosition
            adapter.applyItemChange(item)
            if (position > 0) {
                // Only jump to the latest message for own messages or while the chat is hidden
                if ((item as? ChatView.Event.Message)?.message is ChatBackend.ChatItem.ContentItem.SendableContentItem || !visible) {
                    scrollToLatest()
                }
            } else {
                scrollToLatest()
            }
            if (item is ChatView.Event.Message) {
                state.lastMessageTime = item.message.date.toEpochSecond(ZoneOffset.UTC)
            }
        }
    }

    /**
     * Jumps to the latest item only when the batch's last message is newer than lastMessageTime.
     * With 100 stored, a batch ending at 160 scrolls and stores 160, while one ending at 90 only
     * adds items. Each event may expand to several list items.
     */
    override fun showMessages(items: List<ChatView.Event>) {
        runOnUi {
            val lastMessage = items.filterIsInstance<ChatView.Event.Message>().lastOrNull()
            if (lastMessage != null) {
                val time = lastMessage.message.date.toEpochSecond(ZoneOffset.UTC)
                if (state.lastMessageTime < time) {
                    state.lastMessageTime = time
                    scrollToLatest()
                }
            }
            adapter.addItems(items.map { it.toItemsFromState() }.flatten())
        }
    }

    override fun destroy() {
        deleteContentCache()
    }

    /**
     * Cancels subscriptions, empties the shared cache, tears down the scroll controllers and
     * snapshots the list's view state into State. That State is returned so a later attach can
     * restore it.
     */
    override fun detach(): Any {
        disposables.dispose()
        deleteFileCache()
        scrollController.forEach { it.destroy() }
        val logState = SparseArray<Parcelable>()
        binding.messagesList.saveHierarchyState(logState)
        adapter.cancelPendingRequests()
        state.logState = logState
        return state
    }

    override fun removeEvents(items: List<ChatView.Event>) {
        runOnUi {
            adapter.removeItems(items)
        }
    }

    override fun hideTyping() {
        runOnUi {
            adapter.removeTopPlaceholder()
        }
    }

    override fun hideButtons() {
        binding.contentGroup.hide()
    }

    override fun showButtons() {
        binding.contentGroup.show()
    }

    /**
     * The shared cache is emptied on every attach. Anything other than a State, null included,
     * leaves the current state and the list untouched.
     */
    override fun attach(state: Any?) {
        deleteFileCache()
        if (state !is State) {
            return
        }
        this.state = state
        binding.messagesList.restoreHierarchyState(state.logState)
    }

    override fun openFile(file: File, name: String, mimeType: String?) {
        val context = view.context
        context.shareFile(file, name, mimeType)
    }

    override fun hide() {
        visible = false
    }

    override fun hideKeyboard() {
        runOnUi {
            binding.inputGroup.hide()
        }
    }

    override fun showError(error: Throwable) {
        showToast(R.string.chat_failure)
    }

    override fun showUnreadCount(count: Int) {
        unreadBadge.setCount(count)
    }

    override fun disableCancel() {
        runOnUi {
            binding.cancelButton.isEnabled = false
        }
    }

    override fun showInitialLoading() {
        showLoading()
    }

    override fun showLoading() {
        runOnUi {
            adapter.showTypingIndicator()
        }
    }

    override fun showScreen(content: ChatView.ChatScreen) {
        adapter.updateContentState(content)
    }

    override fun disableAttach() {
        runOnUi {
            binding.attachButton.isEnabled = false
        }
    }

    // On Android 11+ without full storage access the system permission is not requested
    private fun checkWritePermission(): Maybe<Boolean> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Maybe.just(true)
        } else {
            // Requests each storage permission and folds the results into one Boolean. filter
            // turns a denial into an empty Maybe after showing a toast, so a subscriber's success
            // handler runs only when all permissions are granted.
            RealRxPermission.getInstance(view.context)
                .requestEach(*storagePermissions.toTypedArray())
                .all { it.state() == Permission.State.GRANTED }
                .filter {
                    if (!it) {
                        showCenteredToast(R.string.chat_permission_denied)
                    }
                    it
                }
        }

    override fun showContent(content: ChatBackend.Attachment) {
        val context = view.context
        context.shareContent(content)
    }

    override fun showInitialError() {
        showRetry()
    }

    override fun hideToast() {
        cancelToast()
    }

    /**
     * Removes the photo cache directory with its contents and returns whether deleteRecursively
     * succeeded.
     */
    private fun deleteContentCache(): Boolean {
        val context = view.context
        return deleteFile(context.getPhotoCacheDir())
    }

    override fun show() {
        visible = true
    }

    /**
     * Same for the shared cache directory, which attach and detach both clear.
     */
    private fun deleteFileCache(): Boolean {
        val context = view.context
        return deleteFile(context.getSharedCacheDir())
    }

    override fun showRetry() {
        runOnUi {
            adapter.removeLastPlaceholder()
        }
    }

    private fun deleteFile(path: String?): Boolean {
        return File(path)
            .deleteRecursively()
    }

    override fun pickImage() {
        launchImageActivity(PickImageActivity::class.java)
    }

    override fun showIndefiniteNotice() {
        // Stays on screen until its action is tapped, and the action only dismisses it.
        val snackbar = Snackbar.make(view, R.string.chat_notice, Snackbar.LENGTH_INDEFINITE)
        with(snackbar) {
            setActionTextColor(ContextCompat.getColor(snackbar.view.context, UikitR.color.snackbar_action_text))
            setAction(R.string.chat_notice_action) { dismiss() }
            show()
        }
    }

    override fun showHistory(items: List<ChatView.Event>) {
        runOnUi {
            adapter.addItems(items.map { it.toItemsFromState() }.flatten())
        }
    }

    override fun showImage(content: ChatBackend.Attachment.ImageAttachment) {
        runOnUi { }
    }

    private fun cancelToast() {
        runOnUi {
            currentToast?.cancel()
        }
    }

    override fun showKeyboard() {
        runOnUi {
            binding.inputGroup.show()
        }
    }

    /**
     * Continues on the io scheduler only after permission is granted. The gallery date comes from
     * the incoming image item holding this exact content instance (===). Without such an item
     * nothing is saved and the error toast shows.
     */
    private fun saveContent(content: ChatBackend.Attachment.ImageAttachment) {
        lateinit var sub: Disposable
        sub = checkWritePermission()
            .observeOn(Schedulers.io())
            .doFinally { disposables.remove(sub) }
            .subscribe(
                {
                    val item = adapter.items!!.firstOrNull {
                        it is ChatListItem.MessageItem.IncomingImageItem && it.content === content
                    } as? ChatListItem.MessageItem.IncomingImageItem
                    val saved = item != null &&
                        saveImageToGallery(view.context, content.url, content.name, item.date)
                    // Both outcomes end in a centered toast that runOnUi posts back to the main
                    // thread.
                    showCenteredToast(if (saved) R.string.chat_gallery_saved else R.string.chat_gallery_error)
                },
                {
                    showCenteredToast(R.string.chat_gallery_error)
                }
            )
        disposables += sub
    }

    /**
     * Asks for the next page when the user scrolls towards older messages and the visible range
     * comes within half a page of the loaded end.
     */
    inner class PaginationListener(private val pageSizeProvider: () -> Int) : RecyclerView.OnScrollListener() {
        private val layoutManager: LinearLayoutManager =
            binding.messagesList.layoutManager as? LinearLayoutManager ?: throw IllegalStateException()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val reversed = layoutManager.reverseLayout
            // Only react to scrolling towards older messages
            if (!loadingMore && (!reversed || dy < 0) && (reversed || dy > 0)) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val size = pageSizeProvider()
                // With size 50 and 60 items the threshold is 35. A first visible position of 26
                // plus 10 visible items gives 36, so LoadMore(50) fires, while a first visible
                // position of 20 does not.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - size / 2 && firstVisibleItem >= 0) {
                    loadingMore = true
                    intents.onNext(ChatView.Action.LoadMore(size))
                }
            }
        }
    }

    /**
     * Kept across detach and attach. scrollPosition is the pixel distance to the list end,
     * logState the saved RecyclerView view state, and lastMessageTime the newest shown message in
     * epoch seconds UTC.
     */
    data class State(
        var scrollPosition: Int = 0,
        var logState: SparseArray<Parcelable>? = null,
        var lastMessageTime: Long = 0L
    )

    private companion object {

        val storagePermissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

}

/**
 * Function object passed to runOnUi as the view action. It centers the toast text by applying an
 * AlignmentSpan to the message string.
 */
private class ShowCenteredToast(
    @StringRes private val messageId: Int
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        val text = view.context.getString(messageId)
        val centeredText = SpannableString(text)
        centeredText.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            text.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        Toast.makeText(view.context, centeredText, Toast.LENGTH_SHORT).show()
    }
}
