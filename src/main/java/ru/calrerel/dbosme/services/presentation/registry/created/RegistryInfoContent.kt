/*
 * Draws the registry info screen inside a Surface from the fragment's view model.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
@Suppress("FunctionName")
internal fun RegistryCreatedInfoFragment.RegistryInfoContent() {
    Surface {
        // Starting from viewModel.state gives content before LiveData emits; later values trigger
        // recomposition.
        val content = viewModel.stateLiveData.observeAsState(viewModel.state).value
        // Each user interaction goes back to the view model.
        RegistryInfoScreen(content) { viewModel.onInteract(it) }
    }
}
