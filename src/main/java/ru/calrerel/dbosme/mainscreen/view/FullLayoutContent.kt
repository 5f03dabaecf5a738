/*
 * Composable that renders the main screen body from a view state: a network error screen, a
 * full-screen loader, a business error screen, or else the scrollable content. That content is a
 * LazyColumn inside a SwipeRefresh, led by the company row and then one row per entry of the
 * state's block list, with each block id mapped to its own item builder. Each builder returns a
 * function that is called at once with the current item scope. Several builders share one list
 * state so they can scroll the list, and the pager state reaches only the product container.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader

@Composable
fun FullLayoutContent(
    state: MainScreenViewModel.MainViewState,
    fragment: MainScreenFragment,
    isProductTabs : Boolean,
    pagerState: PagerState
) {
    // Branch order matters: a network error wins over loading, and loading wins over a business
    // error, so a state that flags several shows only the first match.
    when {
        state.isNetworkError() -> {
            // Retry here goes through an action built on the view model, while the business error
            // retry below is built on the fragment.
            ErrorScreenCell(
                type = ErrorScreenType.NetworkError,
                onRetryClick = FullLayoutRefreshAccounts(fragment.viewModel)
            )
        }
        state.isLoadingFullscreen() -> FullScreenLoader()
        state.isFullScreenBusinessError() -> MainScreenNetworkError(
            FullLayoutRefreshAccountsFromFragment(fragment = fragment)
        )
        else -> {
            Column {
                // One padding value is shared by the showcase, product container, account and
                // deposit rows so their edges line up.
                val horizontalPadding = 20.dp
                // Handed to the credit, product container and deposit rows so they can scroll the
                // same list they sit in.
                val lazyColumnState = rememberLazyListState()

                // The refresh indicator reads the view model's current state rather than the state
                // parameter, so it follows the live swipe refresh flag.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(fragment.viewModel.state.isSwipeRefreshActive()),
                    onRefresh = FullLayoutRefreshAccountsWithFlag(fragment = fragment),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    LazyColumn(state = lazyColumnState) {

                        item {
                            with(FullLayoutCompanyRow(state = state, fragment = fragment)) { invoke() }
                        }

                        // While blocks load, only the company row and a single loader row show;
                        // the footer is added only in the branch that has the block rows.
                        if (state.isBlockLoading()) {
                            item { Loader() }
                        } else {
                            // Rows appear in the order of mainBlocksList; a block whose id matches
                            // none of the cases adds no row, and a repeated id adds its row again.
                            for (block in state.mainBlocksList) {
                                when (block.id) {
                                    "showcase" -> {
                                        item {
                                            ProductsBlockItem(
                                                state = state,
                                                isProductTabs = isProductTabs,
                                                fragment = fragment,
                                                horizontalPadding = horizontalPadding
                                            )(this)
                                        }
                                    }
                                    "credit" -> {
                                        item {
                                            CreditItemContent(
                                                fragment = fragment,
                                                state = state,
                                                listState = lazyColumnState
                                            )(this)
                                        }
                                    }
                                    "product-container" -> {
                                        // The product container row is dropped when the state says
                                        // there are no products, even if the block is listed.
                                        if (!state.hasNoProducts) {
                                            item {
                                                ProductsContainerItem(
                                                    fragment = fragment,
                                                    pagerState = pagerState,
                                                    state = state,
                                                    listState = lazyColumnState,
                                                    horizontalPadding = horizontalPadding,
                                                )(this)
                                            }
                                        }
                                    }
                                    "account" -> {
                                        item {
                                            AccountsItemContent(
                                                state = state,
                                                fragment = fragment,
                                                horizontalPadding = horizontalPadding
                                            )(this)
                                        }
                                    }
                                    "services" -> {
                                        item {
                                            ServiceBlockItem(state = state, isProductTabs = isProductTabs, fragment = fragment)(this)
                                        }
                                    }
                                    "deposit" -> {
                                        item {
                                            // Deposits also get the enclosing Column scope, the
                                            // only builder here that receives it.
                                            DepositsLazyItem(
                                                state = state,
                                                fragment = fragment,
                                                listState = lazyColumnState,
                                                thisColumn = this@Column,
                                                horizontalPadding = horizontalPadding
                                            )(this)
                                        }
                                    }
                                    "news" -> {
                                        item {
                                            NewsBlockItem(
                                                fragment = fragment,
                                                state = state
                                            )(this)
                                        }
                                    }
                                }
                            }
                            // The footer closes the list after all block rows and is skipped while
                            // blocks are still loading.
                            item { MainScreenFooter() }
                        }
                    }
                }
            }
        }
    }
}
