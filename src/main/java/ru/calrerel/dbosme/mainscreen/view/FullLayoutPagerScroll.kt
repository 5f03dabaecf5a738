/*
 * Suspend effect that moves the pager to the tab selected in state with an animated scroll; the
 * scope argument is not used.
 */
package ru.calrerel.dbosme.mainscreen.view

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class FullLayoutPagerScroll(
    private val state: MainScreenViewModel.MainViewState,
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The guard skips the animation when the pager already shows the selected tab.
        if (state.selectedProductTab != pagerState.currentPage) {
            pagerState.animateScrollToPage(state.selectedProductTab)
        }
    }
}
