/*
 * Renders the deposits block in an animated-visibility scope by passing the state's deposit list
 * to DepositsContainerLegacy. A deposit click first reports to the view model and then navigates
 * with the deposit id and the view model's depositForDetailList. Expand and force-expand events go
 * to the view model under the "deposit" key.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class DepositsItemContent(
    private val horizontalPadding: Dp,
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // No empty check happens here, so an empty depositsList still reaches
        // DepositsContainerLegacy.
        DepositsContainerLegacy(
            horizontalPadding = horizontalPadding,
            deposits = state.depositsList,
            openDeposit = { depositId ->
                fragment.viewModel.onDepositClicked()
                fragment.navigator.navigateToDeposits(
                    depositId,
                    fragment.viewModel.depositForDetailList,
                )
            },
            showMore = fragment.viewModel::onDepositsMoreClicked,
            onExpandBlock = {
                fragment.viewModel.onBlockClicked(
                    blockName = "deposit",
                    state = it,
                )
            },
            initialExpanded = fragment.viewModel.getExpandedValue("deposit"),
            isForceExpanded = fragment.viewModel.getForceExpandedValue("deposit"),
            onForceExpandBlock = fragment.viewModel::onScrollToUpdatedBlock,
        )
    }
}
