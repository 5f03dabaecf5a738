/*
 * Builds the list adapter delegate that shows outgoing text messages and follows their upload
 * state. Each view holder fetches its two bubble backgrounds lazily and sends a share action when
 * the body or the time is tapped. On bind it sets the background, the group layout, the time text
 * and the status icon. It keeps the last bound item and that item's Rx subscription, so binding
 * the same instance again does nothing, and binding another item first disposes the old
 * subscription.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.ofType
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.databinding.ChatOutgoingMessageBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.content.MessageStatus
import ru.telvolin.money.components.chat.presentation.impl.view.content.setStatusIcon
import ru.telvolin.money.components.chat.presentation.impl.view.replaceUrlSpans

object OutgoingTextDelegates {
    /**
     * Matches by type alone; the list and the position are ignored.
     */
    private object OutgoingTextPredicate : (ChatListItem, List<ChatListItem>, Int) -> Boolean {
        override fun invoke(item: ChatListItem, items: List<ChatListItem>, position: Int) =
            item is ChatListItem.MessageItem.SendableMessageItem.TextItem
    }

    private object InflaterFunction : (LayoutInflater, ViewGroup?, Boolean) -> ChatOutgoingMessageBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ChatOutgoingMessageBinding.inflate(inflater, parent, attachToParent)
    }

    fun createDelegate(intentHandler: (ChatView.Action) -> Unit): AdapterDelegate<List<ChatListItem>> =
        adapterDelegateViewBinding<ChatListItem.MessageItem.SendableMessageItem.TextItem, ChatListItem, ChatOutgoingMessageBinding>(
            { inflater, parent -> InflaterFunction(inflater, parent, false) },
            OutgoingTextPredicate,
            { parent -> LayoutInflater.from(parent.context) }
        ) {
            // Fetched once per view holder on first use, then reused for every bind.
            val defaultBackground by lazy {
                ContextCompat.getDrawable(itemView.context, ChatDrawableIds.outgoingMessageBackground)
            }
            val firstInGroupBackground by lazy {
                ContextCompat.getDrawable(itemView.context, ChatDrawableIds.outgoingMessageFirstBackground)
            }
            binding.bodyLayout.setOnClickListener {
                intentHandler(ChatView.Action.ShareContent(item.content))
            }
            binding.timeText.setOnClickListener {
                intentHandler(ChatView.Action.ShareContent(item.content))
            }
            // Per-holder state: the item bound last and the subscription started for it.
            var boundItem: ChatListItem.MessageItem.SendableMessageItem.TextItem? = null
            var disposable: Disposable? = null
            bind {
                // The check uses identity, not equality, so a changed copy of the item is still
                // bound again.
                if (boundItem === item) {
                    return@bind
                }
                // The old subscription writes to this holder's views, so it must stop before
                // another item is shown here.
                disposable?.dispose()
                disposable = null
                boundItem = item
                binding.bodyLayout.background =
                    if (item.firstInGroup) firstInGroupBackground else defaultBackground
                binding.run {
                    OutgoingItemModel(root, messageText).bindOutgoingMessage(
                        item.firstInGroup,
                        item.lastInGroup,
                        item.date,
                        bodyLayout
                    )
                }
                // The time view holds the message text on one line, with line breaks turned into
                // spaces, and its URL spans are replaced afterwards.
                binding.timeText.text = item.content.text.replace('\n', ' ')
                binding.timeText.replaceUrlSpans()

                // With an upload stream the icon starts at Sending; without one the message is
                // shown as read.
                item.sendStatus?.let { sending ->
                    binding.messageText.setStatusIcon(MessageStatus.Sending)
                    // The item keeps the subscription for its upload status
                    item.sendingSubscription = sending
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { binding.messageText.setStatusIcon(MessageStatus.Error) }
                        .ofType<ChatBackend.UploadState.Idle>()
                        .doOnNext { binding.messageText.setStatusIcon(MessageStatus.Sent) }
                        .doOnComplete {
                            // Clearing the stream makes later binds show Read at once, without
                            // subscribing again.
                            item.sendStatus = null
                            binding.messageText.setStatusIcon(MessageStatus.Read)
                        }
                        .subscribe({ }, { })
                    // The holder keeps the same subscription so a bind of another item can dispose
                    // it. An error ends in the empty error handler after the Error icon is set.
                    disposable = item.sendingSubscription
                } ?: binding.messageText.setStatusIcon(MessageStatus.Read)
            }
        }
}
