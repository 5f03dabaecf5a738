/*
 * Turns a single tap into pager navigation. A tap inside leftRect goes back one page. A tap inside
 * rightRect goes forward one page, or sends OnCloseClicked on the last page. Nothing happens while
 * isUrlClicked is set.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class TapAction(
    private val isUrlClicked: MutableState<Boolean>,
    private val leftRect: Rect,
    private val pagerState: PagerState,
    private val rightRect: Rect,
    private val state: OnboardingViewModel.ViewState.PageContent,
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
    private val scope: CoroutineScope,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        if (!isUrlClicked.value)
            // leftRect is tested first, so a point inside both rectangles goes back, and a point
            // in neither does nothing.
            when {
                leftRect.containsPointer(offset.x, offset.y) -> scope.scrollToPage(pagerState, state, pagerState.currentPage - 1)
                rightRect.containsPointer(offset.x, offset.y) -> {
                    // With 4 pages lastIndex is 3, so a right tap on page 3 closes, and on page 2
                    // it scrolls to page 3.
                    if (pagerState.currentPage == state.list.lastIndex) onInteract(OnboardingViewModel.Interaction.OnCloseClicked)
                    else
                        scope.scrollToPage(pagerState, state, pagerState.currentPage + 1)
                }
            }
    }
}
