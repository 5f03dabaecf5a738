/*
 * Renders the notifications history screen: a top bar with back navigation, a swipe-to-refresh
 * wrapper, and a two-page pager with a row of tab buttons above it. Apart from pager and tab-row
 * scroll state, it holds no state of its own. It draws from a ViewState and sends every user
 * action through onViewEvent as a ViewEvent. The page position moves in a loop: pagerPosition in
 * the state drives the pager, and swipes or tab clicks are reported back as OnChangePagePosition
 * so that a new state can move the pager. EmptyScreen is a shared placeholder for empty or failed
 * page content.
 */
package ru.calrerel.dbosme.notifications.history

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.TabButton
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

@Composable
@Preview(showBackground = true)
internal fun NotificationHistoryScreenPreview(
    @PreviewParameter(NotificationsHistoryScreenViewStateProvider::class)
    state: NotificationsHistoryViewModel.ViewState
) {
    // Renders the screen for each state from the provider, with a no-op event handler so the
    // preview never dispatches events.
    NotificationsHistoryScreen(state = state, onViewEvent = {})
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun NotificationsHistoryScreen(
    state: NotificationsHistoryViewModel.ViewState,
    onViewEvent: (NotificationsHistoryViewModel.ViewEvent) -> Unit
) {

    // Can be null when no dispatcher owner is present in composition; the safe calls below then
    // make back and close do nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The content lambda ignores the padding that Scaffold passes in, which is why the lint
    // warning is suppressed above.
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(ru.calrerel.dbosme.notifications.R.string.notifications_history_toolbar_title),
                onBackPressed = { dispatcher?.onBackPressed() }
            )
        }
    ) {
        // True only when the state is the information page's Content with isRefreshing set; every
        // other state, including any statuses state, hides the indicator.
        val isRefreshing =
            state is NotificationsHistoryViewModel.ViewState.PageInformation.Content &&
                    (state as? NotificationsHistoryViewModel.ViewState.PageInformation.Content)?.isRefreshing == true

        // A pull sends the current pagerPosition, so the event names the page that was refreshed;
        // swiping is enabled on both pages.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
            swipeEnabled = true,
            onRefresh = {
                onViewEvent(
                    NotificationsHistoryViewModel.ViewEvent.OnSwipeToRefreshPulled(
                        state.pagerPosition
                    )
                )
            }
        ) {
            // Close goes through the same back dispatcher as the app bar, so it behaves like a
            // system back press.
            TabsPager(
                state = state,
                currentPosition = state.pagerPosition,
                onViewEvent = onViewEvent,
                onCloseClick = { dispatcher?.onBackPressed() }
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun TabsPager(
    state: NotificationsHistoryViewModel.ViewState,
    currentPosition: Int,
    onViewEvent: (NotificationsHistoryViewModel.ViewEvent) -> Unit,
    onCloseClick: () -> Unit
) {
    // initialPage is read only when the pager state is first created; later position changes reach
    // the pager through the second effect below.
    val tabsPagerState = rememberPagerState(initialPage = currentPosition)

    // Reports a page change made by swiping the pager
    LaunchedEffect(tabsPagerState.currentPage) {
        // The comparison stops echoes. For example, with the state at 0, a user swipe to page 1
        // gives 1 != 0, so OnChangePagePosition(1) is sent. When the state later reports 1, this
        // effect stays silent.
        if (tabsPagerState.currentPage != currentPosition) {
            onViewEvent(
                NotificationsHistoryViewModel.ViewEvent.OnChangePagePosition(
                    tabsPagerState.currentPage
                )
            )
        }
    }

    // Scrolls the pager to the position held in the state
    LaunchedEffect(currentPosition) {
        // Example: a click on the second tab while at page 0 sends an event, the state's
        // pagerPosition becomes 1, and this effect restarts and animates to page 1. The first
        // effect then sees 1 == 1 and sends nothing.
        if (tabsPagerState.currentPage != currentPosition) {
            tabsPagerState.animateScrollToPage(currentPosition)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
    ) {
        val tabsListState = rememberLazyListState()
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 6.dp, bottom = 6.dp),
            state = tabsListState
        ) {
            // Selection follows the pager's currentPage, not state.pagerPosition, and a click only
            // sends an event; the pager moves once the state changes.
            item {
                TabButton(
                    tabText = stringResource(ru.calrerel.dbosme.notifications.R.string.notifications_history_information_tab),
                    isTabSelected = tabsPagerState.currentPage == 0,
                    onClick = {
                        onViewEvent(
                            NotificationsHistoryViewModel.ViewEvent.OnChangePagePosition(0)
                        )
                    }
                )
            }
            item {
                TabButton(
                    tabText = stringResource(ru.calrerel.dbosme.notifications.R.string.notifications_history_statuses_tab),
                    isTabSelected = tabsPagerState.currentPage == 1,
                    isNotificationDot = (state as? NotificationsHistoryViewModel.ViewState.PageInformation.Content)?.isUnreadStatuses == true,
                    onClick = {
                        onViewEvent(
                            NotificationsHistoryViewModel.ViewEvent.OnChangePagePosition(1)
                        )
                    }
                )
            }
        }
        // The count of 2 matches the two tab items above, so page indexes 0 and 1 line up with the
        // tabs.
        HorizontalPager(
            count = 2,
            state = tabsPagerState,
            verticalAlignment = Alignment.Top
        ) { page ->

            when (page) {
                // A page draws only when the state's type matches it; otherwise that page composes
                // nothing and appears blank.
                0 -> if (state is NotificationsHistoryViewModel.ViewState.PageInformation)
                    InformationScreen(state, onViewEvent, onCloseClick)
                1 -> if (state is NotificationsHistoryViewModel.ViewState.PageStatuses)
                    StatusesScreen(state)
            }
        }
    }
}

/**
 * With no onRetry, it shows the empty-space picture and the message. With onRetry, it shows the
 * failure picture, the message and a clickable retry label that calls onRetry.
 */
@Composable
internal fun EmptyScreen(text: String, onRetry: (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 120.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (onRetry == null) {
            Image(
                painter = painterResource(id = R.drawable.ic_ufo_empty_space),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                contentScale = ContentScale.FillHeight
            )

            Text(
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                text = text,
                color = MaterialTheme.colors.colorNeutral100,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.title_S_20_Medium
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_ufo_fail),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillHeight
            )

            Text(
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                text = text,
                color = MaterialTheme.colors.colorNeutral100,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.title_S_20_Medium
            )
            // Only this label's own bounds respond to clicks, not the whole column.
            Text(
                text = stringResource(R.string.framework_action_retry),
                color = MaterialTheme.colors.colorBlue100,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(onClick = onRetry),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.text_L_17_Regular
            )
        }
    }
}
