/*
 * Builds the adapter delegate that shows ButtonsItem entries in a ChatChipsBinding row, using the
 * buttons inflater, matcher and binder objects.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.databinding.ChatChipsBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

object ButtonsDelegate {

    @JvmStatic
    fun createDelegate() =
        adapterDelegateViewBinding<ChatListItem.ButtonsItem, ChatListItem, ChatChipsBinding>(
            { layoutInflater, parent -> ButtonsInflater(layoutInflater, parent, false) },
            ButtonsMatcher,
            { parent -> LayoutInflater.from(parent.context) },
            ButtonsBinder
        )
}
