/*
 * Adapts a per-item content-type function to the index-based form that LazyListScope.items
 * expects, reading the item at each index from the captured list.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel

internal class DialogsListContentTypeAt(
    private val contentType: (MessageListUiModel) -> Any?,
    private val items: List<MessageListUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
