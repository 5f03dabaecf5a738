/*
 * Adapts the fragment's ProductsContainer composable to the invoke(LazyItemScope) form the list
 * items share. It passes the pager state, view state, list state and horizontal padding through
 * unchanged.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.pager.PagerState
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainViewState

class ProductsContainerItem(
    private val fragment: MainScreenFragment,
    private val pagerState: PagerState,
    private val state: MainViewState,
    private val listState: LazyListState,
    private val horizontalPadding: Dp,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        fragment.ProductsContainer(pagerState, state, listState, horizontalPadding)
    }
}
