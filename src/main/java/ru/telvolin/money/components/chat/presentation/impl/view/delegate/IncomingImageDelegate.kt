/*
 * Builds the list adapter delegate for incoming image messages. Each IncomingImageItem is inflated
 * into a ChatBubbleBinding bubble and given a background by its place in the group. It is then
 * passed to the shared incoming-message and image rendering helpers, together with the action
 * callback.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.databinding.ChatBubbleBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal fun createIncomingImageDelegate(
    intentHandler: (ChatView.Action) -> Unit,
    container: View
): AdapterDelegate<List<ChatListItem>> {
    return adapterDelegateViewBinding<ChatListItem.MessageItem.IncomingImageItem, ChatListItem, ChatBubbleBinding>(
        { layoutInflater, parent -> ChatBubbleBinding.inflate(layoutInflater, parent, false) }
    ) {

        // Created once per view holder and loaded only on first use, so rebinding reuses the same
        // drawable; it is used for items that are not first in their group.
        val primaryBackground = lazy {
            ContextCompat.getDrawable(itemView.context, ChatDrawableIds.IC_BG_OUTGOING_SECONDARY)
        }

        val secondaryBackground = lazy {
            ContextCompat.getDrawable(itemView.context, ChatDrawableIds.IC_BG_OUTGOING)
        }

        bind {
            binding.backgroundImage.background =
                if (item.firstInGroup) secondaryBackground.value else primaryBackground.value

            // The title and subtitle views fill the model's name and time slots.
            with(binding) { IncomingItemModel(root, avatar, titleText, subtitleText) }.bindIncomingMessage(
                item.firstInGroup,
                item.lastInGroup,
                item.operator,
                item.date
            )

            with(binding) { ImageItemModel(root, subtitleText, backgroundImage) }
                .renderImage(item.content, true, container, intentHandler)
        }
    }
}
