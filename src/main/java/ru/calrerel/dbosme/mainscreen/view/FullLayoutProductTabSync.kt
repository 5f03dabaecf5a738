/*
 * Suspend effect that reports a pager page change back to the view model: when the visible page
 * differs from the selected tab, that page's product block is mapped to its type and passed to
 * onProductTabChanged.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.ui.focus.FocusManager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import ru.calrerel.dbosme.mainscreen.data.model.response.BlockResponse

internal class FullLayoutProductTabSync(
    private val focusManager: FocusManager,
    private val pagerState: PagerState,
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Focus is cleared on every run, even when the page has not changed.
        focusManager.clearFocus()

        // Equal values mean the state already matches the page, so nothing is sent; otherwise the
        // entry at the current page must be a BlockResponse for the cast to succeed.
        if (pagerState.currentPage != state.selectedProductTab) {
            with(fragment) {
                (state.productsTabList[pagerState.currentPage] as BlockResponse)
                    .mapToType()
                    .let(viewModel::onProductTabChanged)
            }
        }
    }
}
