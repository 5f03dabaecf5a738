/*
 * Adapts the fragment's DigitsView composable to a lazy list item, passing the view state together
 * with its loadingSign flag for drawing the digit entry.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

private class DigitsItem(
    private val fragment: VirtualCardSmsFragment,
    private val state: VirtualCardSmsViewModel.ViewState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        fragment.DigitsView(state, state.loadingSign)
    }
}
