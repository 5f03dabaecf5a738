/*
 * Body of the dialogs screen that wraps the screen content in swipe-to-refresh and sends pull
 * gestures to LoadDialogsRefresh. The refresh indicator shows only for a Loaded state whose
 * isSwipeRefresh is set.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

private class DialogsScreenBody(
    private val state: DialogsViewModel.ViewState,
    private val fragment: DialogsFragment,
) : @Composable ((PaddingValues) -> Unit) {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The smart cast to Loaded works because state is a private val; any other state type
        // gives isRefreshing false.
        SwipeRefresh(
            state = rememberSwipeRefreshState(
                isRefreshing = state is DialogsViewModel.ViewState.Loaded &&
                        state.isSwipeRefresh,
            ),
            onRefresh = LoadDialogsRefresh(fragment),
            content = DialogsScreenContent(
                fragment = fragment,
                state = state
            )
        )
    }
}
