/*
 * Extensions that scroll a lazy list or report its scroll position by comparing visible item
 * indices and pixel offsets with a last index taken from the total item count.
 */
package ru.calrerel.dbosme.framework.compose.extensions

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.animateScrollToBottom() {
    // An empty list gives lastIndex -1, which is clamped here to item 0.
    animateScrollToItem(lastIndex().coerceAtLeast(0))
}

fun LazyListState.isEndOfList(): Boolean {
    val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
    // With nothing visible, lastItem is null and the comparison gives false.
    return lastItem?.index == lastIndex()
}

fun LazyListState.isStartOfList(): Boolean {
    return firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0
}

fun LazyListState.isScrolledToEnd(): Boolean {
    val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
    return lastItem?.index == lastIndex() &&
        lastItem.size + lastItem.offset <= layoutInfo.viewportEndOffset
}

// Index starts from 0
private fun LazyListState.lastIndex(): Int = layoutInfo.totalItemsCount - 1
