package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

internal class CreditItemContent(
    private val fragment: MainScreenFragment,
    private val state: MainScreenViewModel.MainViewState,
    private val listState: LazyListState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // View models created inside the credit block get the activity as their store owner, not
        // this fragment.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides fragment.requireActivity(),
            LocalLifecycleOwner provides fragment.requireActivity(),
        ) {
            fragment.ScrollToUpdatedBlock(
                state,
                listState,
            )

            val modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
            fragment.mainScreenCredit.Render(
                ubAnalyticsModel = null,
                creditUpdateId = state.creditUpdateId,
                onStateChanged = fragment.viewModel::onCreditStateChanged,
                navigator = fragment.navigator,
                isExpanded = fragment.viewModel.getExpandedValue("credit"),
                onToggleClicked = { fragment.viewModel.onBlockClicked("credit", it) },
                modifier = modifier,
                isForceExpand = fragment.viewModel.getForceExpandedValue("credit"),
                onUpdateBlock = fragment.viewModel::onScrollToUpdatedBlock,
                onOpenAnotherCreditCallback = {},
                onOpenMbkCallback = {},
                creditBannerId = fragment.viewModel.creditBannerOfferId,
            )
        }
    }
}
