/*
 * Hosts the screen's whole composition on a neutral-coloured surface and redraws it from the view
 * model's state.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Composable
internal fun VirtualCardSmsFragment.OnCreateViewContent() {
    Surface(color = MaterialTheme.colors.colorNeutral800) {
        // Seeding observeAsState with viewModel.state gives the first frame a value before the
        // LiveData emits; each later emission recomposes FullLayout.
        FullLayout(viewModel.stateLiveData.observeAsState(viewModel.state).value)
    }
}
