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
        DepositsContainerLegacy(
            horizontalPadding = horizontalPadding,
            depositsList = state.depositsList,
            onDepositsClickedCallback = { depositId ->
                fragment.viewModel.onDepositClicked()
                fragment.navigator.navigateToDeposits(
                    depositId,
                    fragment.viewModel.depositForDetailList,
                )
            },
            onDepositOpenClickedCallback = fragment.viewModel::onDepositsMoreClicked,
            onChangeVisibility = {
                fragment.viewModel.onBlockClicked(
                    blockName = "deposit",
                    state = it,
                )
            },
            isSaveExpanded = fragment.viewModel.getExpandedValue("deposit"),
            isForceExpand = fragment.viewModel.getForceExpandedValue("deposit"),
            onUpdateBlock = fragment.viewModel::onScrollToUpdatedBlock,
        )
    }
}
