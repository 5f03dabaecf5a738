/*
 * Feeds the inbox view model's state and events into a swipe-refresh layout, routing events to a
 * handler and pull gestures to a refresh action.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

class InboxSwipeRefreshContent(private val fragment: AppealInboxFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = call()

    @Composable
    fun call() {
        // Seeded with the view model's current state until LiveData emits.
        val viewState = fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)

        fragment.viewModel.eventLiveData.observe(
            fragment.viewLifecycleOwner,
            InboxObserver(InboxEventHandler(fragment))
        )

        // Only a Loaded state with isSwipeRefresh set shows the spinner; anything else gives
        // false.
        val isRefreshing = (viewState.value as? AppealInboxViewModel.ViewState.Loaded)?.isSwipeRefresh ?: false

        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = InboxRefreshAction(fragment),
            content = InboxRefreshContent(fragment, viewState)
        )
    }
}
