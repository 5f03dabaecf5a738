/*
 * Shows the deposits block once the view state has deposits and records in the view model that the
 * deposits animation has passed.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState

internal class DepositsVisibilityEffect(
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment,
    private val visible: MutableState<Boolean>,
) {
    suspend fun animateDeposits() {
        val hasDepositsList = state.depositsList.isNotEmpty()
        // With an empty list neither the visibility flag nor the view model changes.
        if (hasDepositsList) {
            visible.value = true
            fragment.viewModel.setDepositsAnimationPassed(true)
        }
    }
}
