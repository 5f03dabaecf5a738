/*
 * Shows the products list screen: an app bar whose back arrow goes to the activity's back-press
 * dispatcher, then a body chosen by the view model state (loader, error with retry, grouped
 * content, or empty-list error with retry and close). The grouped content keeps a group filter and
 * a lazy column in step through one shared list state. The filter highlights a group index worked
 * out from the scroll position, the snapper's current item or a group the user tapped. Tapping a
 * group animates the list to it, and a fling clears that tap so the highlight follows scrolling
 * again.
 */
package ru.calrerel.dbosme.products.presentation.products_list

import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.extensions.isScrolledToEnd
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity

/**
 * Divides the viewport height to get how far below the top a tapped middle group lands; for a 900
 * px viewport the offset is 300 px.
 */
private const val SCROLL_OFFSET_DIVIDER = 3

@Composable
fun ProductsListScreen(
    state: ProductsListViewModel.ProductsListState,
    onRetryClicked: () -> Unit,
    onProductClicked: (ProductEntity) -> Unit,
    onCloseClick: () -> Unit,
) {
    // With no dispatcher owner this is null, and the safe call in the app bar makes the back arrow
    // do nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppBar(
            title = stringResource(R.string.products_list_toolbar_title),
            onBackPressed = { backPressedDispatcher?.onBackPressed() },
        )
        // Only the empty-list error also gets onCloseClick, and its title is wrapped into a
        // general error type instead of carrying its own type.
        when (state) {
            ProductsListViewModel.ProductsListState.Loading -> FullScreenLoader()
            is ProductsListViewModel.ProductsListState.Error -> {
                ErrorScreenCell(
                    state.type,
                    onRetryClicked,
                )
            }

            is ProductsListViewModel.ProductsListState.Loaded -> Content(
                groups = state.productGroups,
                onProductClicked = onProductClicked,
            )

            is ProductsListViewModel.ProductsListState.EmptyListError -> ErrorScreenCell(
                ErrorScreenType.GeneralError(state.title),
                onRetryClicked,
                onCloseClick,
            )
        }.exhaustive
    }
}

@OptIn(dev.chrisbanes.snapper.ExperimentalSnapperApi::class)
@Composable
private fun Content(
    groups: List<ProductGroupEntity>,
    onProductClicked: (ProductEntity) -> Unit,
) {
    // The same list state drives the lazy column, the snapper layout info and every derived value
    // below, so they all read one scroll position.
    val columnState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val layoutInfo = rememberLazyListSnapperLayoutInfo(
        lazyListState = columnState,
    )
    // Derived from the measured viewport, so it stays current when the height changes and is zero
    // until the first layout.
    val scrollOffset by remember {
        derivedStateOf { columnState.layoutInfo.viewportSize.height / SCROLL_OFFSET_DIVIDER }
    }
    // Holds -1 when no group is picked from the filter; scrollToItem sets it and a fling resets
    // it.
    var selectedItemIndex by remember { mutableStateOf(-1) }
    val isScrolledToEnd by remember {
        derivedStateOf { columnState.isScrolledToEnd() }
    }
    // Priority order: a list that can't scroll further marks the last group; otherwise a tapped
    // group keeps the highlight fixed while the animated scroll passes other groups; otherwise the
    // snapper's current item is used, or the first visible index when it has none.
    val columnItemIndex by remember {
        derivedStateOf {
            if (isScrolledToEnd) {
                groups.lastIndex
            } else if (selectedItemIndex >= 0) {
                selectedItemIndex
            } else {
                layoutInfo.currentItem?.index ?: columnState.firstVisibleItemIndex
            }
        }
    }

    // The filter is expanded only when the list rests exactly at the top of the first group; any
    // scroll offset collapses it.
    val isFilterExpanded: Boolean by remember {
        derivedStateOf {
            columnState.firstVisibleItemScrollOffset == 0 && columnItemIndex == 0
        }
    }

    // Remembered once, but it writes through the state delegate, so it always changes the live
    // value.
    val nestedScrollConnection: NestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Clearing the tap before the fling starts hands the highlight back to scroll
             * tracking; the super call consumes no velocity, so the fling proceeds unchanged.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (selectedItemIndex != -1) {
                    selectedItemIndex = -1
                }
                return super.onPreFling(available)
            }
        }
    }

    GroupFilter(
        groups = groups,
        isExpanded = isFilterExpanded,
        columnItemIndex = columnItemIndex,
        scrollToItem = { index ->
            selectedItemIndex = index
            scope.launch {
                // A negative offset places the item below the top, for example 300 px down in a
                // 900 px viewport. With a single group, index 0 is also lastIndex and takes the 1
                // px case.
                columnState.animateScrollToItem(
                    index,
                    when (index) {
                        // Первая и последняя группы прокручиваются со смещением в 1 пиксель,
                        // остальные — со смещением на треть высоты видимой области
                        0, groups.lastIndex -> 1
                        else -> -scrollOffset
                    }
                )
            }
        },
        isScrolledToEnd = isScrolledToEnd
    )
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection),
        state = columnState,
    ) {
        // Each group is one lazy item, so item indexes equal group indexes, which the filter index
        // and animateScrollToItem rely on.
        groups.forEach { groupEntity ->
            item {
                Text(
                    text = groupEntity.groupTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    style = MaterialTheme.typography.title_M_24_Bold
                )
                ProductsTable(
                    productGroup = groupEntity,
                    onProductClicked = onProductClicked,
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
