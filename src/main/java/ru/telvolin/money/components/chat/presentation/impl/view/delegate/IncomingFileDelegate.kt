/*
 * Builds the list delegate for incoming file messages; each view holder keeps lazily loaded bubble
 * backgrounds, the last bound item and a progress subscription. Bubble, sender block, file name
 * and size are refreshed only when a new item instance arrives, while the download state is
 * applied on every bind. That state picks the icon, the progress bar visibility and the
 * ChatView.Action a tap sends to intentHandler; a loading state also feeds the bar from its
 * progress stream.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.databinding.ChatProgressMessageBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.formatFileSize
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

fun createFileDelegate(intentHandler: (ChatView.Action) -> Unit) = adapterDelegateViewBinding<
        ChatListItem.MessageItem.IncomingFileItem,
        ChatListItem,
        ChatProgressMessageBinding>(
    viewBinding = { layoutInflater, parent ->
        ChatProgressMessageBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Loaded at most once per holder, on first use, then reused across binds.
    val incomingSecondBackgroundDrawable by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.incoming_second_body_background)
    }

    val incomingFirstBackgroundDrawable by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.incoming_first_body_background)
    }

    // Subscription now driving this holder's progress bar; null when there is none.
    var progressSubscription: Disposable? = null
    // Compared by reference, so an equal but new item instance still triggers a full rebind.
    var prevItem: Any? = null

    bind {
        // The static part of the views is rebound only when another item instance arrives
        if (prevItem !== item) {

            // Stops the previous item's progress from drawing into this recycled view.
            progressSubscription?.dispose()
            progressSubscription = null

            prevItem = item

            binding.apply {
                bodyLayout.background =
                    if (item.firstInGroup) incomingFirstBackgroundDrawable else incomingSecondBackgroundDrawable

                IncomingItemModel(root, icon, textView, percentText).bindIncomingMessage(
                    item.firstInGroup, item.lastInGroup,
                    item.operator, item.date, bodyLayout
                )

                // Without a name, the URL's last segment minus its extension is shown:
                // a/b/report.pdf gives report.
                statusText.text = item.content.name ?: item.content.url.substringAfterLast("/")
                    .substringBeforeLast(".")

                timeText.text = formatFileSize(
                    item.content.size,
                    context.getString(R.string.mts_money_chat_sizes),
                    context.getString(R.string.mts_money_chat_bytes)
                )
            }
        }
        // Runs on every bind, so a state change on the same item instance still updates the icon,
        // the bar and the tap action.
        when (val state = item.content.state) {
            is ChatView.ChatScreen.State.Idle -> {
                binding.progressBar.hide()
                binding.imageView.setImageResource(R.drawable.ic_chat_download)
                binding.bodyLayout.setOnClickListener {
                    intentHandler(ChatView.Action.LoadFile(item.content.content))
                }
            }

            is ChatListItem.MessageItem.IncomingFileItem.LoadingState -> {
                binding.progressBar.show()
                binding.imageView.setImageResource(R.drawable.ic_chat_close)
                binding.bodyLayout.setOnClickListener {
                    intentHandler(ChatView.Action.CancelFileLoading(item.content))
                }

                // Disposing first lets the old stream's doFinally clear the field and zero the bar
                // before the new subscription is stored.
                progressSubscription?.dispose()
                state.progressSubscription = state.stream
                    .observeOn(AndroidSchedulers.mainThread())
                    // clear the stored subscription and reset the indicator
                    .doFinally {
                        progressSubscription = null
                        // Runs on completion, error or disposal alike.
                        binding.progressBar.progress = 0f
                    }
                    .subscribeBy(
                        onNext = { binding.progressBar.progress = it },
                    )
                // The same subscription is kept on the state and in the holder.
                progressSubscription = state.progressSubscription
            }

            is ChatView.ChatScreen.State.Empty -> {
                binding.progressBar.hide()
                binding.imageView.setImageResource(R.drawable.ic_chat_open)
                binding.bodyLayout.setOnClickListener {
                    intentHandler(ChatView.Action.OpenFile(item.content.content))
                }
            }
        }
    }
}
