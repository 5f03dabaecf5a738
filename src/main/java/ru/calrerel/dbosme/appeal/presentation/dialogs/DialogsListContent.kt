/*
 * Fills the lazy dialog list from a loaded state. It adds one row per dialog, then at most one
 * pagination footer for progress or error, then one trailing item. Last, it asks the view model
 * for the next page when the viewport nears the end of the list.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState

private class DialogsListContent(
    private val state: DialogsViewModel.ViewState.Loaded,
    private val listState: LazyListState,
    private val fragment: DialogsFragment
) : (LazyListScope.() -> Unit) {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            val dialogs = state.dialogUiList

            // With key null, rows are keyed by position, and DialogsListDefaultContentType gives
            // every row the same null content type.
            items(
                count = dialogs.size,
                key = null,
                contentType = DialogsListContentTypeAt(DialogsListDefaultContentType, dialogs),
                itemContent = DialogsListItemContent(dialogs, fragment)
            )

            // Progress wins over error: if both flags are set, only the progress footer is added.
            if (state.isPaginationLoading) {
                item(content = `ComposableSingletons$DialogsFragmentKt`.`lambda-2`)
            } else if (state.isPaginationLoadingError) {
                item(content = PaginationErrorContent(fragment))
            }

            item(content = `ComposableSingletons$DialogsFragmentKt`.`lambda-3`)

            //дозагрузка следующей страницы при приближении к концу списка
            if (
                dialogs.isNotEmpty() &&
                !state.isPaginationLoadingError &&
                listState.firstVisibleItemIndex >= state.dialogUiList.size - 12
            ) {
                // With 30 dialogs the threshold is 30 - 12 = 18, so this fires once the first
                // visible index reaches 18. It runs on every pass of this builder while that
                // holds, and an empty list or a pagination error stops it.
                fragment.viewModel.loadNextPage()
            }
        }
    }
}
