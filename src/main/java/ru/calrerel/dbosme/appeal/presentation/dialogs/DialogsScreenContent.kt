/*
 * Composable content lambda that draws the fragment's Screen for the view state captured at
 * construction.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.runtime.Composable

internal class DialogsScreenContent(
    private val fragment: DialogsFragment,
    private val state: DialogsViewModel.ViewState
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        fragment.Screen(state = state)
    }
}
