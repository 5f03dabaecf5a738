/*
 * Scrolls the list to the bottom with animation while the next page is loading, bringing the
 * trailing loader row into view.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.foundation.lazy.LazyListState
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel
import ru.calrerel.dbosme.framework.compose.extensions.animateScrollToBottom

private suspend fun BillListScrollToBottomEffect(
    state: BillListViewModel.BillListViewState,
    listState: LazyListState,
) {
    if (state.isLoadingNextPage) {
        listState.animateScrollToBottom()
    }
}
