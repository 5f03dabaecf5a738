/*
 * Root composable content that hands the current view state to the fragment's Screen; reading
 * value here makes Compose recompose whenever the state changes.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class ScreenContent(
    private val fragment: AppealInboxFragment,
    private val stateDelegate: State<AppealInboxViewModel.ViewState>
) : () -> Unit {
    @Composable
    override fun invoke() {
        fragment.Screen(stateDelegate.value)
    }
}
