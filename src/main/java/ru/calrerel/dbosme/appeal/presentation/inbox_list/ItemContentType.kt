/*
 * Turns a per-item content-type function into the index-based form that lazy lists take.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private class ItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<MessageListUiModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
