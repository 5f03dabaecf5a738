/*
 * Runs once for each newly created header holder and registers a HelloUpdater, which the library
 * then calls on every bind.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.telvolin.money.components.chat.databinding.ChatHeaderBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal object HelloBinder :
    (AdapterDelegateViewBindingViewHolder<ChatListItem.CurrentTimeItem, ChatHeaderBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ChatListItem.CurrentTimeItem, ChatHeaderBinding>) {
        // HelloUpdater keeps no state, but each holder still gets its own instance.
        holder.bind(HelloUpdater(holder))
    }

}
