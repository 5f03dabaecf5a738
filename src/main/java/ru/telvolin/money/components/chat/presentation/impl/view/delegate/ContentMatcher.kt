/*
 * Tells the adapter that the content delegate handles only ActionItem entries.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal object ContentMatcher : (Any, List<Any>, Int) -> Boolean {
    /**
     * The list and position play no part in the match.
     */
    override fun invoke(item: Any, items: List<Any>, position: Int) =
        item is ChatListItem.ActionItem
}
