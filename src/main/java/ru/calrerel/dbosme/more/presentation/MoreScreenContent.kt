/*
 * Observes the view model's state LiveData as Compose state and draws the fragment's MoreScreen
 * with the latest value.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

internal class MoreScreenContent(
    private val fragment: MoreFragment
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Seeds the observed state with the view model's current state, so the first composition
        // has data before LiveData emits.
        val state by fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)
        fragment.MoreScreen(state)
    }
}
