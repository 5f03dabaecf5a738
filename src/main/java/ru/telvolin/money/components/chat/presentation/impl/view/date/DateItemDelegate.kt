/*
 * Formats chat dates for the divider rows and for the sticky header. Both formatters are built
 * once with the locale from getLocale(). The adapter delegate fills DateDividerItem rows by
 * passing each item's date through formatDate.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.date

import android.content.Context
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.telvolin.money.components.chat.databinding.ChatDateBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.getLocale

/** Date divider rows of the chat list; also formats the sticky header's date. */
internal class DateItemDelegate {
    /**
     * The locale is read only once, when this delegate is created, so a later locale change is not
     * picked up by this instance.
     */
    private val formatter = DateTimeFormatter.ofPattern("d MMMM", getLocale())
    private val yearFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", getLocale())

    /** The year is shown only for dates outside the current one. */
    fun formatDate(context: Context, date: LocalDate): String =
        date.format(if (date.year == LocalDate.now().year) formatter else yearFormatter)

    fun createDelegate(): AdapterDelegate<List<ChatListItem>> =
        adapterDelegateViewBinding<ChatListItem.DateDividerItem, ChatListItem, ChatDateBinding>(
            { layoutInflater, parent -> ChatDateBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The binding's root view takes the text directly, so the row layout is a single text
            // view.
            bind { binding.root.text = formatDate(context, item.date) }
        }
}
