/*
 * Turns a per-item key function into an index-based key lookup over items.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private class ItemKey(
    private val key: (Any) -> Any,
    private val items: List<MessageListUiModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
