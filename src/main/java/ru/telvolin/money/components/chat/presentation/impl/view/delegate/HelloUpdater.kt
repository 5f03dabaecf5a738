/*
 * Writes the bound CurrentTimeItem's date into the header subtitle, formatted with timeFormatter.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.telvolin.money.components.chat.databinding.ChatHeaderBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal class HelloUpdater(
    private val delegate: AdapterDelegateViewBindingViewHolder<ChatListItem.CurrentTimeItem, ChatHeaderBinding>
) : (List<Any>) -> Unit {

    override fun invoke(payloads: List<Any>) {
        // There is no identity check here, so every bind, with or without payloads, formats the
        // text again.
        delegate.binding.subtitleView.text =
            delegate.item.date.format(timeFormatter)
    }
}
