/*
 * Builds the adapter delegate for ActionItem entries. Their rows start from an empty
 * ChatEmptyBinding, and ContentUpdater fills them in when each row is bound.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.databinding.ChatEmptyBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

object ContentDelegate {

    @JvmStatic
    fun createDelegate() =
        adapterDelegateViewBinding<ChatListItem.ActionItem, ChatListItem, ChatEmptyBinding>(
            { layoutInflater, parent -> ContentInflater(layoutInflater, parent, false) },
            ContentMatcher,
            { parent -> LayoutInflater.from(parent.context) },
            ContentBinder
        )
}
