/*
 * Renders the chat row shown while an operator is typing, as an adapter delegate for a list of
 * ChatListItem. It claims only OperatorTypingItem entries, inflates ChatLoaderBinding, and on each
 * bind loads an avatar into the binding's icon through Glide.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.databinding.ChatLoaderBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

/**
 * The lambdas, in order, inflate the row without attaching it to the parent, match items by type,
 * and take the inflater from the row's context.
 */
fun createDelegate(): AdapterDelegate<List<ChatListItem>> =
    adapterDelegateViewBinding<ChatListItem.OperatorTypingItem, ChatListItem, ChatLoaderBinding>(
        { layoutInflater, root ->
            ChatLoaderBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ ->
            item is ChatListItem.OperatorTypingItem
        },
        { itemView ->
            LayoutInflater.from(itemView.context)
        }
    ) {
        bind {
            val icon = binding.icon
            // Operator avatar if known, otherwise the default drawable
            if (item.avatarUrl != null) {
                // Only the URL branch applies a circular crop; the default drawable is shown
                // uncropped.
                Glide.with(context)
                    .load(item.avatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(icon)
            } else {
                Glide.with(context)
                    .load(ChatDrawableIds.AVATAR)
                    .into(icon)
            }
        }
    }
