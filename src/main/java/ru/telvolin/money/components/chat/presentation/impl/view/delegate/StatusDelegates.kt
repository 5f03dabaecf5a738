/*
 * Holds a shared HH:mm time formatter and two adapter delegates for ChatListItem lists. Both
 * delegates inflate their binding unattached and take an inflater from the row's context, and
 * neither sets any data on bind.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.threeten.bp.format.DateTimeFormatter
import ru.telvolin.money.components.chat.databinding.ChatButtonBinding
import ru.telvolin.money.components.chat.databinding.LoaderCellBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.getLocale

/**
 * Built on first read with the locale getLocale returns at that moment, then kept; 14:05 prints as
 * "14:05" in 24-hour form.
 */
val timeFormatter: DateTimeFormatter by lazy { DateTimeFormatter.ofPattern("HH:mm", getLocale()) }

/**
 * Typed on the base ChatListItem and inflates ChatButtonBinding, but its bind block is empty.
 */
fun createErrorDelegate(): AdapterDelegate<List<ChatListItem>> =
    adapterDelegateViewBinding<ChatListItem, ChatListItem, ChatButtonBinding>(
        { layoutInflater, root ->
            ChatButtonBinding.inflate(layoutInflater, root, false)
        },
        // Never claims an item
        { _, _, _ ->
            false
        },
        { itemView ->
            LayoutInflater.from(itemView.context)
        }
    ) {
    }

/**
 * Matches any PlaceholderItem and shows the loader cell exactly as inflated, with no per-item
 * binding.
 */
fun createProgressDelegate(): AdapterDelegate<List<ChatListItem>> =
    adapterDelegateViewBinding<ChatListItem.PlaceholderItem, ChatListItem, LoaderCellBinding>(
        { layoutInflater, root ->
            LoaderCellBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ ->
            item is ChatListItem.PlaceholderItem
        },
        { itemView ->
            LayoutInflater.from(itemView.context)
        }
    ) {
    }
