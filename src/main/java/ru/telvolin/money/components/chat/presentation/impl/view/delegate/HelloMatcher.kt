/*
 * Tells the adapter that the header delegate handles only CurrentTimeItem entries.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal object HelloMatcher : (Any, List<Any>, Int) -> Boolean {
    /**
     * Position and list are ignored here.
     */
    override fun invoke(item: Any, items: List<Any>, position: Int) =
        item is ChatListItem.CurrentTimeItem
}
