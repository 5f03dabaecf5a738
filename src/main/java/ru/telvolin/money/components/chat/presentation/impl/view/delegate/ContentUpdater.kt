/*
 * Fills an action row by calling the item's firstInGroup function with the row root and placing
 * the returned view as the root's only child. The row is not rebuilt while the same function
 * instance stays bound.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.telvolin.money.components.chat.databinding.ChatEmptyBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal class ContentUpdater(
    private val delegate: AdapterDelegateViewBindingViewHolder<ChatListItem.ActionItem, ChatEmptyBinding>
) : (List<Any>) -> Unit {

    /**
     * Null until the first bind, so the first bind always builds the content.
     */
    var lastBuilder = null as ((ViewGroup) -> View)?

    override fun invoke(payloads: List<Any>) {
        val item = delegate.item

        // The content view is rebuilt only when the builder instance changes
        if (lastBuilder === item.firstInGroup) return

        lastBuilder = item.firstInGroup

        // itemView must be a ViewGroup, or the cast throws.
        delegate.itemView.let { root ->
            root as ViewGroup
            // Old content is removed first, so only the newly built view stays in the root.
            root.removeAllViews()
            root.addView(item.firstInGroup(root))
        }
    }
}
