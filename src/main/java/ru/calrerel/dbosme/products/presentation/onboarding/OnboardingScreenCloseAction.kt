/*
 * Clears the long-press flag and asks scrollToPage for the page after pagerState.currentPage.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class OnboardingScreenCloseAction(
    private val isLongPressed: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val state: OnboardingViewModel.ViewState.PageContent,
) : () -> Unit {

    override fun invoke() {
        // The flag is reset before scrolling, so the next page starts with it false.
        isLongPressed.value = false
        // currentPage is read when the action runs, so on page 1 this asks for page 2.
        scope.scrollToPage(pagerState, state, pagerState.currentPage + 1)
    }
}
