/*
 * Renders system messages in the chat list as plain text, inflating ChatTextBinding and writing
 * the item's key text into it on each bind.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.databinding.ChatTextBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

fun createSystemDelegate() = adapterDelegateViewBinding<
        ChatListItem.SystemMessageItem,
        ChatListItem,
        ChatTextBinding>(
    viewBinding = { layoutInflater, parent ->
        ChatTextBinding.inflate(layoutInflater, parent, false)
    }
) {
    bind {
        // Set on every bind, since this delegate keeps no per-holder state.
        binding.text.text = item.key.text
    }
}
