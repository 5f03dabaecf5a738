/*
 * Builds a list adapter delegate that draws an outgoing image message and tracks its upload. Each
 * bind picks the bubble background, lays out the message and image through OutgoingItemModel and
 * ImageItemModel, and, when the item carries an upload stream, subscribes to it on the main
 * thread. Each emitted UploadState goes to bindStatus, which either shows an idle Sent state or
 * follows a byte stream that drives the progress bar. Completion of the upload stream marks the
 * message Read, and errors mark it Error.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.api.ChatBackend.UploadState
import ru.telvolin.money.components.chat.databinding.ChatProgressBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem.MessageItem.SendableMessageItem.ImageItem
import ru.telvolin.money.components.chat.presentation.impl.view.content.MessageStatus
import ru.telvolin.money.components.chat.presentation.impl.view.content.setStatusIcon
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

fun createImageDelegate(
    intentHandler: (ChatView.Action) -> Unit,
    container: View
): AdapterDelegate<List<ChatListItem>> {
    return adapterDelegateViewBinding<ImageItem, ChatListItem, ChatProgressBinding>(
        { layoutInflater, parent -> ChatProgressBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Each drawable loads once per view holder, on first use, and every later bind on that
        // holder reuses it.
        val sentBackground by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.mts_money_chat_bg_outgoing_message)
        }

        val readBackground by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.mts_money_chat_bg_outgoing_message_first)
        }

        // Per-holder state: lastItem lets a repeated bind of the same instance skip all work, and
        // sendingDisposable is the upload subscription to dispose when a different item arrives.
        var lastItem: ImageItem? = null
        var sendingDisposable: Disposable? = null
        bind {
            // The check is by reference, so an equal but new ImageItem instance is bound again in
            // full.
            if (lastItem === item) { // don't rebind message once binded
                return@bind
            }
            // Disposing the previous subscription fires its doOnDispose, which hides the progress
            // views before the new item is drawn.
            sendingDisposable?.dispose()
            sendingDisposable = null
            lastItem = item

            val imageItem = item

            // The first message of a group gets the _first bubble; every other message gets the
            // plain outgoing one.
            binding.backgroundImage.background = if (imageItem.firstInGroup) {
                readBackground
            } else {
                sentBackground
            }

            with(binding) {
                OutgoingItemModel(root, percentText).bindOutgoingMessage(
                    imageItem.firstInGroup,
                    imageItem.lastInGroup,
                    imageItem.date,
                    root
                )
            }

            with(binding) {
                ImageItemModel(root, percentText, backgroundImage).renderImage(
                    imageItem.content,
                    false,
                    container,
                    intentHandler
                )
            }

            with(binding) {
                imageItem.sendStatus?.let { uploadState ->
                    percentText.setStatusIcon(MessageStatus.Sending)
                    container.show()
                    // The subscription is stored on the item and on this holder, so it stays with
                    // the message it tracks and ends when the holder binds another item.
                    val subscriptions = CompositeDisposable()
                    sendingDisposable = subscriptions
                    imageItem.sendingSubscription = subscriptions
                    // Errors reach markError, then onErrorComplete turns them into completion, so
                    // subscribe() with no error handler does not raise. Because doOnComplete sits
                    // above onErrorComplete, markRead runs only on normal completion.
                    // Byte-progress subscriptions from Sending states join the same composite, so
                    // one dispose ends both.
                    subscriptions.add(uploadState
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { status -> (bindStatus(status) as? Disposable)?.let(subscriptions::add) }
                        .doOnError { error -> markError(error) }
                        .doOnComplete { markRead() }
                        .doOnDispose { onSendCancelled() }
                        .ignoreElements()
                        .onErrorComplete()
                        .subscribe())
                } ?: run {
                    // No upload stream means the message needs no progress and is shown as Read.
                    hideProgressIndicators()
                    percentText.setStatusIcon(MessageStatus.Read)
                }
            }
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.hideProgressIndicators() {
    binding.container.hide()
    binding.progressBar.hide()
}

/**
 * Only the Sending branch yields a Disposable; the caller keeps the result only when it is one.
 */
private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.bindStatus(
    upload: UploadState
): Any {
    return when (upload) {
        is UploadState.Sending -> {
            upload.bytesFlow
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bytesSent -> updateSendProgress(upload, bytesSent) }
                .doOnComplete { markSent() }
                .subscribe({ }, { error -> markError(error) })
        }
        UploadState.Idle -> {
            hideProgressIndicators()
            binding.percentText.setStatusIcon(MessageStatus.Sent)
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.updateSendProgress(
    upload: UploadState.Sending,
    bytesSent: Long
) {
    binding.container.hide()
    binding.progressBar.show()
    // Progress is a fraction, not a percent: 512 of 2048 bytes sent gives 0.25.
    binding.progressBar.progress = bytesSent.toFloat() / upload.totalSize.toFloat()
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.markSent() {
    hideProgressIndicators()
    binding.percentText.setStatusIcon(MessageStatus.Sent)
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.markError(
    error: Throwable
) {
    binding.percentText.setStatusIcon(MessageStatus.Error)
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.markRead() {
    // Clearing sendStatus makes any later full bind of this item take the no-upload branch and
    // show Read.
    item.sendStatus = null
    binding.percentText.setStatusIcon(MessageStatus.Read)
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, ChatProgressBinding>.onSendCancelled() {
    // Runs when the composite is disposed, for example when this holder binds another item.
    hideProgressIndicators()
}
