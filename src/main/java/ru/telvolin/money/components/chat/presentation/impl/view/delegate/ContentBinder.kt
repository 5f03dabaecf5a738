/*
 * Runs once for each newly created action row holder and registers a new ContentUpdater, which the
 * library then calls on every bind.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.telvolin.money.components.chat.databinding.ChatEmptyBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal object ContentBinder :
    (AdapterDelegateViewBindingViewHolder<ChatListItem.ActionItem, ChatEmptyBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ChatListItem.ActionItem, ChatEmptyBinding>) {
        // Each holder gets its own updater, because the updater remembers the last builder used
        // for that row.
        holder.bind(ContentUpdater(holder))
    }

}
