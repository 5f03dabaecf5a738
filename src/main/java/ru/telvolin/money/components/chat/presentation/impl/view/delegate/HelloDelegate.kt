/*
 * Builds the adapter delegate that shows CurrentTimeItem entries in a ChatHeaderBinding row, using
 * the Hello inflater, matcher and binder objects.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.databinding.ChatHeaderBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

object HelloDelegate {

    @JvmStatic
    fun createDelegate() =
        adapterDelegateViewBinding<ChatListItem.CurrentTimeItem, ChatListItem, ChatHeaderBinding>(
            { layoutInflater, parent -> HelloInflater(layoutInflater, parent, false) },
            HelloMatcher,
            { parent -> LayoutInflater.from(parent.context) },
            HelloBinder
        )
}
