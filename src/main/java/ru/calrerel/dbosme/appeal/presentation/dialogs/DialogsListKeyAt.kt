/*
 * Adapts a per-item key function to an index-based key lookup over the captured list. Compose
 * requires the keys it returns to be unique across the list.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel

private class DialogsListKeyAt(
    private val key: (MessageListUiModel) -> Any,
    private val items: List<MessageListUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
