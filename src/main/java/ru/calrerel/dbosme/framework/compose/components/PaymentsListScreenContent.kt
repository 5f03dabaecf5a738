/*
 * Builds the payments list screen from a nullable state and a config: an optional scrollable
 * filter and search header sits above a body picked by priority, with loading first, then error,
 * search hint and empty placeholder, and finally the grouped history.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Composable
private fun PaymentsListScreenContent(
    state: PaymentsListData?,
    config: PaymentsListScreenConfig,
    collapsingScrollConnection: NestedScrollConnection,
    scaffoldState: ScaffoldState
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // A null state draws nothing at all, header included, inside the full-size column.
        if (state != null) {
            if (config.withFilter || config.withSearch) {
                Column(
                    modifier = Modifier.nestedScroll(collapsingScrollConnection)
                        .verticalScroll(rememberScrollState(0))
                ) {
                    FilterAndSearchHeader(
                        state.filterText,
                        state.searchModel.searchMode,
                        state.onFilterClick,
                        state.onSearchButtonClick,
                    )

                    AnimatedVisibility(state.searchModel.searchMode) {
                        SearchField(state.searchModel)
                    }
                }
            }

            if (state.isFullScreenLoading) {
                LoadingScreenLayout()
            } else {
                when {
                    // An error counts only when its type is non-null, and it wins over existing
                    // items; an error with a null type falls through to the checks below.
                    state.error?.type != null -> ErrorScreenLayout(onRetryAction = state.onRetryAction)
                    state.searchModel.isSearchStarted -> SearchHint()
                    state.itemsGroups.isEmpty() -> {
                        // The empty layout is flagged as filtered when the filter is on or search
                        // text is non-empty, e.g. filterOn=false with text "a" still counts as
                        // filtered.
                        EmptyScreenLayout(
                            emptyFromFilterOrSearch = state.filterOn || state.searchModel.searchText.text.isNotEmpty()
                        )
                    }
                    else -> HistoryScreenLayout(state = state, scaffoldState = scaffoldState)
                }
            }
        }
    }
}
