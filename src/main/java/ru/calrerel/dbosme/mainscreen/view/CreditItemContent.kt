/*
 * Renders the credit block of the main screen as a lazy list item by delegating to the fragment's
 * mainScreenCredit renderer. Before rendering, it makes the host activity the view model store and
 * lifecycle owner and asks the fragment to scroll to an updated block. The block's expand,
 * force-expand, retry and state-change events are then wired back to the fragment's view model
 * under the "credit" key.
 */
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
        // Composables inside resolve view models and lifecycle from the activity instead of the
        // fragment, and requireActivity throws if the fragment is not attached.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides fragment.requireActivity(),
            LocalLifecycleOwner provides fragment.requireActivity(),
        ) {
            fragment.ScrollToUpdatedBlock(
                state,
                listState,
            )

            val modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
            // first throws NoSuchElementException when mainBlocksList has no block with id
            // "credit". Creating a new product does nothing here.
            fragment.mainScreenCredit.Render(
                blockInfo = state.mainBlocksList.first { it.id == "credit" },
                updateId = state.creditUpdateId,
                onCreditStateChanged = fragment.viewModel::onCreditStateChanged,
                navigator = fragment.navigator,
                initialExpanded = fragment.viewModel.getExpandedValue("credit"),
                onExpandBlock = { fragment.viewModel.onBlockClicked("credit", it) },
                modifier = modifier,
                isForceExpanded = fragment.viewModel.getForceExpandedValue("credit"),
                onForceExpandBlock = fragment.viewModel::onScrollToUpdatedBlock,
                onCreateNewProductClick = {},
                onRetry = { fragment.viewModel.updateCredits() },
                creditBannerOfferId = fragment.viewModel.creditBannerOfferId,
            )
        }
    }
}
