/*
 * Tells the adapter that the buttons delegate handles ButtonsItem entries and nothing else.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal object ButtonsMatcher : (Any, List<Any>, Int) -> Boolean {
    /**
     * The list and position are ignored, so the item's type alone decides.
     */
    override fun invoke(item: Any, items: List<Any>, position: Int) =
        item is ChatListItem.ButtonsItem
}
