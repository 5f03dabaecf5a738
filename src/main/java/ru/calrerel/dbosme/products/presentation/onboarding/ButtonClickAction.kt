/*
 * Handles a page button press, choosing in order: send OnButtonClicked when the button has a url,
 * else scroll to the next page, else close from the last page.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ButtonClickAction(
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
    private val page: Int,
    private val state: OnboardingViewModel.ViewState.PageContent,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : (String?, String?) -> Unit {

    override fun invoke(message: String?, url: String?) {
        // This is true only for a non-empty url, and a null message is sent as an empty string.
        // For example, with 3 pages, pressing on page 2 with no url closes.
        if (! url.isNullOrEmpty() == true)
            onInteract(OnboardingViewModel.Interaction.OnButtonClicked(message.orEmpty(), url))

        else if (page != state.list.lastIndex)
            scope.scrollToPage(pagerState, state, page + 1)

        else {
            onInteract(OnboardingViewModel.Interaction.OnCloseClicked)
        }
    }
}
