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
import android.widget.ImageView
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
import io.reactivex.subjects.PublishSubject
import java.io.File
import org.threeten.bp.ZoneOffset
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.api.ChatState
import ru.telvolin.money.components.chat.databinding.ChatScreenBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.content.ShareFiles
import ru.telvolin.money.components.chat.presentation.impl.view.content.ShareHelper
import ru.telvolin.money.components.chat.presentation.impl.view.date.StickyHeaderDecoration
import ru.telvolin.money.components.chat.presentation.impl.view.file.ContentViewer
import ru.telvolin.money.components.chat.presentation.impl.view.file.FileOpener
import ru.telvolin.money.components.chat.presentation.impl.view.file.save.FileSaver2
import ru.telvolin.money.components.chat.presentation.impl.view.image.ImageActivityLauncher
import ru.telvolin.money.components.chat.presentation.impl.view.image.PickImageActivity
import ru.telvolin.money.components.chat.presentation.impl.view.image.TakePhotoActivity
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.DividerController
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.ScrollButton
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.ScrollLifecycle
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.ScrollState
import ru.telvolin.money.components.chat.presentation.impl.view.scroll.UnreadBadge
import ru.telvolin.money.uikit.R as UikitR
import ru.telvolin.money.uikit.ext.getActivity
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

internal class ChatViewImpl(
    container: ViewGroup,
    private val persistentStorageService: ChatPreferences,
    renderer: (File, ImageView) -> Unit
) : ChatView {
    override val intents: PublishSubject<ChatView.Intent> = PublishSubject.create<ChatView.Intent>()
    private var binding: ChatScreenBinding = ChatScreenBinding.inflate(LayoutInflater.from(container.context), container, false)
    val view: View = binding.root

    private val messageWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            intents.onNext(ChatView.Intent.InputText(s.toString()))
            binding.btnSend.setEnabledIf { s.isNotBlank() }
        }
    }
    private var currentToast: Toast? = null

    private val fileViewer by lazy {
        ContentViewer(binding, renderer)
    }

    /**
     * The page size is read through a lambda at scroll time, so pageSize being declared further
     * down does not matter. Constructing the listener throws IllegalStateException unless the list
     * already has a LinearLayoutManager.
     */
    private var pageScrollListener: RecyclerView.OnScrollListener? = PaginationListener { pageSize }

    /**
     * Set when LoadMore is sent and cleared in hideHistoryLoading, so only one page request is in
     * flight at a time.
     */
    private var loadingMore: Boolean = false
    private val adapter = ChatItemsAdapter(intents::onNext, container)

    private val pageSize = 50

    private var state = State()

    private val scrollStates: PublishSubject<ScrollState> = PublishSubject.create<ScrollState>()
    private val scrollPositionChanges = PublishSubject.create<Int>()

    /**
     * The write to state.scrollPosition happens only for values emitted while this stream has a
     * subscriber, and it runs once per subscriber.
     */
    private val scrollPosition = scrollPositionChanges
        .doOnNext { state.scrollPosition = it }

    private val unreadBadge = UnreadBadge(binding, scrollStates)
    private val scrollController: List<ScrollLifecycle> = listOf(
        unreadBadge,
        ScrollButton(binding, scrollStates, scrollPosition, listOf(unreadBadge)),
        DividerController(binding, scrollStates)
    )

    private var visible = true

    private var disposables = CompositeDisposable()

    init {
        // The photo cache directory is cleared before the list is set up, and again in destroy.
        deleteContentCache()
        setupRecycler()
        setupScrollListener()
        bindListeners()
        // The intents subject is a PublishSubject, so this first request reaches only observers
        // already subscribed when the view is built. Later subscribers never see it.
        intents.onNext(ChatView.Intent.LoadInitial(pageSize))
    }

    override fun showMessage(text: String?) {
        runOnUi {
            // The watcher is detached while the text is set from code, so this update does not
            // echo back as an InputText intent. It is reattached afterwards.
            binding.etMessage.removeTextChangedListener(messageWatcher)
            binding.etMessage.setText(text)
            binding.btnSend.setEnabledUnless { text.isNullOrBlank() }
            binding.etMessage.addTextChangedListener(messageWatcher)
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
        binding.log.scrollToPosition(0)
    }

    override fun hideHistoryLoading(allLoaded: Boolean) {
        runOnUi {
            adapter.hideLoading()
            loadingMore = false
            if (allLoaded) {
                // Once history is exhausted, the pagination listener is removed and nulled, so no
                // further LoadMore is sent. The null check in setupRecycler covers the same case.
                pageScrollListener?.let { binding.log.removeOnScrollListener(it) }
                pageScrollListener = null
            }
        }
    }

    private fun launchImageActivity(activityClass: Class<*>) {
        var subscription: Disposable? = null
        subscription = ImageActivityLauncher.launch(view.context, activityClass, persistentStorageService)
            .doFinally { disposables.remove(subscription!!) }
            .subscribe(intents::onNext)
        disposables += subscription
    }

    override fun showFile(content: ChatState.Attachment.FileAttachment, file: File, name: String) {
        lateinit var sub: Disposable
        sub = fileViewer
            .showFile(content, file)
            .doFinally { disposables.remove(sub) }
            .takeUntil { it == ContentViewer.Action.Cancel }
            .subscribe {
                when (it) {
                    ContentViewer.Action.Save -> intents.onNext(ChatView.Intent.SaveFile(content))
                    ContentViewer.Action.Share -> intents.onNext(ChatView.Intent.ShareFile(content))
                    else -> Unit
                }
            }
        disposables += sub
    }

    override fun replaceEvent(old: ChatView.Event2, new: ChatView.Event2) {
        runOnUi {
            adapter.replaceItem(old, new)
        }
    }

    private fun bindListeners() {
        with(binding) {
            etMessage.addTextChangedListener(messageWatcher)

            // The hint is hidden while the field has focus and restored when focus leaves.
            etMessage.setOnFocusChangeListener { _, hasFocus ->
                etMessage.hint = if (hasFocus) {
                    ""
                } else {
                    view.context.getString(R.string.chat_message_hint)
                }
            }

            (view.getActivity() as? AppCompatActivity)?.let {
                KeyboardEventListener(it) { isOpen ->
                    if (!isOpen) etMessage.clearFocus()
                }
            }

            btnSend.setOnClickListener {
                // Blank input is never sent, even if the button is enabled.
                if (!etMessage.text.isBlank()) {
                    intents.onNext(ChatView.Intent.SendText(etMessage.text.toString()))
                }
            }
            attachButton.setOnClickListener {
                intents.onNext(ChatView.Intent.Attachment)
            }
            cancelButton.setOnClickListener {
                intents.onNext(ChatView.Intent.Stop)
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
            adapter.addItems(listOf(ChatItem.Typing))
        }
    }

    override fun showAttachment(content: ChatState.Attachment.ImageAttachment) {
        saveContent(content)
    }

    private fun setupRecycler() {
        binding.log.adapter = adapter
        binding.log.addItemDecoration(StickyHeaderDecoration(adapter))
        pageScrollListener?.let { binding.log.addOnScrollListener(it) }
    }

    private fun setupScrollListener() {
        binding.log.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Stays null until the first state change, so the first change always reports Started
            // or Stopped.
            private var idle: Boolean? = null
            private val layoutManager: LinearLayoutManager =
                binding.log.layoutManager as? LinearLayoutManager ?: throw IllegalStateException()

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val isIdle = (newState == RecyclerView.SCROLL_STATE_IDLE)

                // Moving between two non-idle states, such as dragging to settling, reports
                // Unchanged instead of a second Started.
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

                val position = layoutManager.findLastVisibleItemPosition()

                if (position >= 0) {
                    // This takes the date of the first content item at or after the last visible
                    // position. The sequence stops at the first match.
                    val date = adapter.items
                        .asSequence()
                        .drop(position)
                        .filterIsInstance<ChatItem.ContentItemMarker>()
                        .firstOrNull()
                        ?.date

                    intents
                        .onNext(ChatView.Intent.Scroll(dy, date))
                }

                // Distance left to the end of the list, 0 when it can't scroll further
                val attachPoint = if (!recyclerView.canScrollVertically(1)) {
                    // Example: range 5000, offset 3800 and extent 1000 leave 200 pixels still to
                    // scroll.
                    0
                } else {
                    (recyclerView.computeVerticalScrollRange()
                        - recyclerView.computeVerticalScrollOffset()
                        - recyclerView.computeVerticalScrollExtent())
                }
                scrollPositionChanges.onNext(attachPoint)
            }
        })
    }

    private fun showToast(messageId: Int) {
        runOnUi {
            currentToast?.cancel()
            val toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT)
            toast.show()
            currentToast = toast
        }
    }

    private fun showCenteredToast(messageId: Int) {
        runOnUi(ShowCenteredToast(messageId))
    }

    private fun runOnUi(action: View.() -> Unit) = view?.let { root ->
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            root.action()
        } else {
            Handler(Looper.getMainLooper()).post { root.action() }
        }
    }

    override fun showTitle(title: String?) {
        runOnUi {
            val position = state.scrollPosition
            adapter.setStatusText(title)
            // A position of 0 means the list sits at its end, so it is kept pinned there after the
            // status text changes.
            if (position == 0) {
                binding.log.scrollToPosition(0)
            }
        }
    }

    override fun showAttachmentPreview(name: String, file: File, fileName: String) {
        val context = view.context
        FileSaver2.startSaveActivity(context, name, file, fileName)
    }

    override fun postEvent(item: ChatView.Event2) {
        runOnUi {
            adapter.reset()
            val position = state.scrollPosition
            adapter.applyItemChange(item)
            // A positive position means the user has scrolled away from the end. A position of 0
            // always jumps to the latest item.
            if (position > 0) {
                // Only jump to the latest message for own messages or while the chat is hidden
                if ((item as? ChatView.Event2.Message)?.message is ChatState.Message.Outgoing.Sent || !visible) {
                    scrollToLatest()
                }
            } else {
                scrollToLatest()
            }
            if (item is ChatView.Event2.Message) {
                // Stored as UTC epoch seconds so that showMessages can compare against it.
                state.lastMessageTime = item.message.date.toEpochSecond(ZoneOffset.UTC)
            }
        }
    }

    override fun showMessages(items: List<ChatView.Event2>) {
        runOnUi {
            val lastMessage = items.filterIsInstance<ChatView.Event2.Message>().lastOrNull()
            // The last Message in list order is compared, not the one with the greatest date. An
            // equal time does not scroll.
            if (lastMessage != null) {
                val time = lastMessage.message.date.toEpochSecond(ZoneOffset.UTC)
                if (state.lastMessageTime < time) {
                    state.lastMessageTime = time
                    scrollToLatest()
                }
            }
            adapter.addItems(items.map { ChatItem.from(it).toList() }.flatten())
        }
    }

    override fun destroy() {
        deleteContentCache()
    }

    override fun detach(): Any {
        // After dispose(), this CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
        deleteFileCache()
        scrollController.forEach { it.destroy() }
        val logState = SparseArray<Parcelable>()
        // The saved hierarchy travels inside the returned State and is restored by attach.
        binding.log.saveHierarchyState(logState)
        adapter.cancelPendingRequests()
        state.logState = logState
        return state
    }

    override fun hideButtons() {
        binding.outgoingMessagesGroup.hide()
    }

    override fun showButtons() {
        binding.outgoingMessagesGroup.show()
    }

    override fun attach(state: Any?) {
        // The shared file cache is cleared on every attach, even when no state is restored.
        deleteFileCache()
        // Any other value, including null, keeps the current state and skips restoring the list.
        if (state !is State) {
            return
        }
        this.state = state
        binding.log.restoreHierarchyState(state.logState)
    }

    override fun openFile(file: File, name: String, mimeType: String?) {
        val context = view.context
        FileOpener.open(context, file, name, mimeType)
    }

    override fun hide() {
        visible = false
    }

    override fun hideKeyboard() {
        runOnUi {
            binding.inputBlock.hide()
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
            adapter.showLoading()
        }
    }

    override fun showScreen(content: ChatView.ChatScreen) {
        adapter.setState(content)
    }

    override fun disableAttach() {
        runOnUi {
            binding.attachButton.isEnabled = false
        }
    }

    // On Android 11+ without full storage access the system permission is not requested
    private fun checkWritePermission(): Maybe<Boolean> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            // The true value passes straight to the subscriber without any permission request.
            Maybe.just(true)
        } else {
            RealRxPermission.getInstance(view.context)
                .request(*storagePermissions.toTypedArray())
                .all { it.state() == Permission.State.GRANTED }
                .filter {
                    if (!it) {
                        showCenteredToast(R.string.chat_permission_denied)
                    }
                    it
                }
        }

    override fun showContent(content: ChatState.Attachment) {
        val context = view.context
        ShareHelper.shareContent(context, content)
    }

    override fun showInitialError() {
        showRetry()
    }

    override fun hideToast() {
        cancelToast()
    }

    private fun deleteContentCache(): Boolean {
        val context = view.context
        return deleteFile(ShareFiles.getPhotoCacheDir(context))
    }

    override fun show() {
        visible = true
    }

    private fun deleteFileCache(): Boolean {
        val context = view.context
        return deleteFile(ShareFiles.getSharedCacheDir(context))
    }

    override fun showRetry() {
        runOnUi {
            adapter.showRetry()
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
        val snackbar = Snackbar.make(view, R.string.chat_notice, Snackbar.LENGTH_INDEFINITE)
        with(snackbar) {
            setActionTextColor(ContextCompat.getColor(snackbar.view.context, UikitR.color.snackbar_action_text))
            setAction(R.string.chat_notice_action) { dismiss() }
            show()
        }
    }

    override fun showHistory(items: List<ChatView.Event2>) {
        runOnUi {
            adapter.addHistory(items)
        }
    }

    override fun showImage(content: ChatState.Attachment.ImageAttachment) {
        runOnUi { }
    }

    private fun cancelToast() {
        runOnUi {
            currentToast?.cancel()
        }
    }

    override fun showKeyboard() {
        runOnUi {
            binding.inputBlock.show()
        }
    }

    private fun saveContent(content: ChatState.Attachment.ImageAttachment) {
        lateinit var sub: Disposable
        sub = checkWritePermission()
            .observeOn(Schedulers.io())
            .doFinally { disposables.remove(sub) }
            .subscribe(
                {
                    val item = adapter.items.firstOrNull {
                        // The item is matched by identity with this exact attachment instance. If
                        // none is found, the save is skipped and the error toast is shown.
                        it is ChatItem.ContentItemMarker.Image && it.content === content
                    } as? ChatItem.ContentItemMarker.Image
                    val saved = item != null &&
                        ShareFiles.saveToGallery(view.context, content.url, content.name, item.date)
                    showCenteredToast(if (saved) R.string.chat_gallery_saved else R.string.chat_gallery_error)
                },
                {
                    showCenteredToast(R.string.chat_gallery_error)
                }
            )
        disposables += sub
    }

    inner class PaginationListener(private val pageSizeProvider: () -> Int) : RecyclerView.OnScrollListener() {
        private val layoutManager: LinearLayoutManager =
            binding.log.layoutManager as? LinearLayoutManager ?: throw IllegalStateException()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val reversed = layoutManager.reverseLayout
            // Only react to scrolling towards older messages
            if (!loadingMore && (!reversed || dy < 0) && (reversed || dy > 0)) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val size = pageSizeProvider()
                // Example: 10 visible children, first visible 66, total 100 and page size 50 give
                // 76 >= 75, so a page is requested. The check on firstVisibleItem excludes
                // NO_POSITION (-1).
                if (visibleItemCount + firstVisibleItem >= totalItemCount - size / 2 && firstVisibleItem >= 0) {
                    loadingMore = true
                    intents.onNext(ChatView.Intent.LoadMore(size))
                }
            }
        }
    }

    /**
     * Snapshot returned by detach and accepted back by attach. It holds the distance to the list
     * end, the saved list hierarchy and the last message time in epoch seconds.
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
 * This is a function object, so it can be passed directly to runOnUi. It centres the toast text
 * with an AlignmentSpan.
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
