/*
 * Fills a lazy list for the Loaded state with one row per message and at most one footer row. When
 * scrolling nears the end, it asks the view model for the next page.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState

private class MessageListBuilder(
    private val state: AppealInboxViewModel.ViewState.Loaded,
    private val listState: LazyListState,
    private val fragment: AppealInboxFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val messageUiList = state.messageUiList

        // key is null, so rows are tracked by position, and NullContentKey makes every content
        // type null.
        scope.items(
            count = messageUiList.size,
            key = null,
            contentType = ItemContentType(NullContentKey, messageUiList),
            itemContent = MessageListItem(messageUiList, fragment)
        )

        // Loading is checked first, so if both flags are set only the loading row appears.
        if (state.isPaginationLoading) {
            scope.item { PaginationLoading() }
        } else if (state.isPaginationLoadingError) {
            scope.item(content = PaginationErrorItem(fragment))
        }
        
        // Request the next page once the first visible item is within the last 10
        if (state.messageUiList.isNotEmpty() && !state.isPaginationLoadingError) {
            // Example: with 25 messages, first visible index 15 gives 15 >= 15 and loadNextPage
            // runs; with fewer than 10 messages any index qualifies.
            if (listState.firstVisibleItemIndex >= state.messageUiList.size - 10) {
                fragment.viewModel.loadNextPage()
            }
        }
    }
}
