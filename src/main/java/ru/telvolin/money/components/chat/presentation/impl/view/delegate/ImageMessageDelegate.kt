package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.api.ChatBackend.UploadState
import ru.telvolin.money.components.chat.databinding.MtsMoneyChatItemOutgoingImageBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem.MessageItem.SendableMessageItem.ImageItem
import ru.telvolin.money.components.chat.presentation.impl.view.content.MessageStatus
import ru.telvolin.money.components.chat.presentation.impl.view.content.setStatusIcon
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

fun createImageDelegate(
    intentHandler: (Intent) -> Unit,
    container: View
): AdapterDelegate<List<ChatListItem>> {
    return adapterDelegateViewBinding<ImageItem, ChatListItem, MtsMoneyChatItemOutgoingImageBinding>(
        { layoutInflater, parent -> MtsMoneyChatItemOutgoingImageBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Lazy, so each drawable loads once per holder, on first use.
        val sentBackground by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.mts_money_chat_bg_outgoing_message)
        }

        val readBackground by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.mts_money_chat_bg_outgoing_message_first)
        }

        var lastItem: ImageItem? = null
        var sendingDisposable: Disposable? = null
        bind {
            // Identity, not equality: only the same ImageItem instance skips rebinding, so its
            // upload subscription is not restarted. An equal but new instance binds again.
            if (lastItem === item) { // don't rebind message once binded
                return@bind
            }
            sendingDisposable?.dispose()
            sendingDisposable = null
            lastItem = item

            val imageItem = item

            // The first message of a group gets the "_first" drawable, and the rest get the plain
            // outgoing one.
            binding.image.background = if (imageItem.firstInGroup) {
                readBackground
            } else {
                sentBackground
            }

            with(binding) {
                bindOutgoingMessage(
                    MessageItemModel(root, time),
                    imageItem.firstInGroup,
                    imageItem.lastInGroup,
                    imageItem.date,
                    root
                )
            }

            with(binding) {
                renderImage(
                    ImageItemModel(root, time, image),
                    imageItem.content,
                    false,
                    container,
                    intentHandler
                )
            }

            with(binding) {
                imageItem.sendStatus?.let { uploadState ->
                    time.setStatusIcon(MessageStatus.Sending)
                    preProgressIndicator.show()
                    // The subscription is stored on the item, not on this holder, so it stays with
                    // the message it tracks.
                    imageItem.sendingSubscription = uploadState
                        .b0(AndroidSchedulers.mainThread())
                        .X { status -> bindStatus(status) }
                        .z { error -> markError(error) }
                        .w { markRead() }
                        .C { onSendCancelled() }
                        .V()
                        .k()
                        .m()
                } ?: run {
                    // No send status means the message counts as read. Both indicators are hidden,
                    // since a recycled holder may still show them.
                    hideProgressIndicators()
                    time.setStatusIcon(MessageStatus.Read)
                }
            }
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.hideProgressIndicators() {
    binding.preProgressIndicator.hide()
    binding.progressIndicator.hide()
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.bindStatus(
    upload: UploadState
): Any {
    // Used as an expression over both UploadState cases, so it returns Any.
    return when (upload) {
        is UploadState.Sending -> {
            upload.bytesFlow
                .z()
                .B { bytesSent -> updateSendProgress(upload, bytesSent) }
                .w { markSent() }
        }
        UploadState.Idle -> {
            hideProgressIndicators()
            binding.time.setStatusIcon(MessageStatus.Sent)
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.updateSendProgress(
    upload: UploadState.Sending,
    bytesSent: Long
) {
    // Once a byte count arrives, the pre-progress indicator gives way to the progress bar.
    binding.preProgressIndicator.hide()
    binding.progressIndicator.show()
    // The fraction of bytes sent, for example 512 of 2048 gives 0.25. With a totalSize of 0, float
    // division gives NaN or Infinity instead of throwing.
    binding.progressIndicator.progress = bytesSent.toFloat() / upload.totalSize.toFloat()
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.markSent() {
    hideProgressIndicators()
    binding.time.setStatusIcon(MessageStatus.Sent)
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.markError(
    error: Throwable
) {
    binding.time.setStatusIcon(MessageStatus.Error)
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.markRead() {
    // Clearing sendStatus means any later bind of this item takes the no-status branch and shows
    // Read directly.
    item.sendStatus = null
    binding.time.setStatusIcon(MessageStatus.Read)
}

private fun AdapterDelegateViewBindingViewHolder<ImageItem, MtsMoneyChatItemOutgoingImageBinding>.onSendCancelled() {
    hideProgressIndicators()
}
