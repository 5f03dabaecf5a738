/*
 * Runs once for each newly created buttons row holder and registers a new ButtonsUpdater, which
 * the adapter library then calls on every bind of that holder.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.telvolin.money.components.chat.databinding.ChatChipsBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal object ButtonsBinder :
    (AdapterDelegateViewBindingViewHolder<ChatListItem.ButtonsItem, ChatChipsBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ChatListItem.ButtonsItem, ChatChipsBinding>) {
        // Each holder needs its own updater, because the updater keeps that row's last item and
        // subscription.
        holder.bind(ButtonsUpdater(holder))
    }

}
