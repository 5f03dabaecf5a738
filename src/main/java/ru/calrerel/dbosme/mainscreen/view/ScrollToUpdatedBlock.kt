/*
 * Scrolls a lazy list to an item index, or to the first item when the index is not below the item
 * count.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToUpdatedBlock(listState: LazyListState, id: Int) {
    val totalCount = listState.layoutInfo.totalItemsCount
    listState.scrollToItem(
        if (totalCount <= id) 0 else id
    )
}
