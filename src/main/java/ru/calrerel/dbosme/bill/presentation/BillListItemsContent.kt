/*
 * Chooses what the bill list area shows from the view state: a full-screen loader, an empty-list
 * message, or a lazy list of bills. In the list case it watches the scroll position and asks the
 * view model for the next page once the last item is visible. While that page loads, it scrolls to
 * the end of the list.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.title_M_26_Bold

@Composable
internal fun BillListItemsContent(
    state: BillListViewModel.BillListViewState,
    fragment: BillListFragment
) {
    // Loading takes priority over the empty screen, so when isLoading and showEmptyScreen are both
    // true only the loader is shown.
    when {
        state.isLoading -> FullScreenLoader()

        state.showEmptyScreen -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.bill_list_empty_list),
                    modifier = Modifier.padding(20.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.title_M_26_Bold
                )
            }
        }

        else -> {
            val listState = rememberLazyListState()
            val endOfList by remember {
                // derivedStateOf reads layout info on every scroll frame but notifies readers only
                // when the Boolean result flips, so the effect keyed on it does not restart on
                // every frame.
                derivedStateOf {
                    val layoutInfo = listState.layoutInfo
                    layoutInfo.visibleItemsInfo.lastOrNull()?.let {
                        // True when the final item is visible: with 20 items and index 19 the last
                        // one visible, 19 >= 19. With nothing visible, for example an empty list
                        // or before the first layout, lastOrNull is null and the result is true.
                        it.index >= layoutInfo.totalItemsCount - 1
                    } ?: true
                }
            }

            // реагирует на нужность пагинации
            LaunchedEffect (endOfList) {
                // Keyed on endOfList, so it runs once each time the flag becomes true. Staying at
                // the end does not load again until the flag goes false and then true again.
                if (endOfList) fragment.viewModel.loadNextPage()
            }

            // while the next page loads, scroll to the end of the list
            LaunchedEffect (state.isLoadingNextPage) {
                if (state.isLoadingNextPage) {
                    // The index equals the item count, one past the last index, so the list
                    // scrolls as far down as it can.
                    listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
                }
            }

            LazyColumn(state = listState) {
                BillListItems(state, fragment)
            }
        }

    }
}
