/*
 * Connects the view model's LiveData state to the fragment's DepositCreateDetailsScreen
 * composable.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

/**
 * Observes the view model state and renders the details screen for it.
 */
internal class DetailsStateContent(
        private val fragment: DepositCreateDetailsFragment
) {

    @Composable
    operator fun invoke() {
        // The current state seeds the first composition before LiveData emits. Each later emission
        // recomposes the screen with the new value.
        val state by fragment.viewModel.stateLiveData.observeAsState(
                initial = fragment.viewModel.state
        )

        with(fragment) {
            DepositCreateDetailsScreen(
                    state = state
            )
        }
    }

}
