/*
 * Renders the main screen in Compose: a neutral-coloured surface hosts the fragment's full layout,
 * which is redrawn whenever the view model's state LiveData emits.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

internal class MainScreenContent(private val fragment: MainScreenFragment) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        val colors = MaterialTheme.colors
        val colorNeutral800 = colors.colorNeutral800
        // Test tags are exposed as resource ids so UI tests can find nodes by tag, while
        // descendants keep separate semantics.
        Surface(
            modifier = Modifier.semantics(mergeDescendants = false) { testTagsAsResourceId = true },
            color = colorNeutral800
        ) {
            // Seeding with the view model's current state gives the first composition a value
            // before LiveData delivers one.
            val state by fragment.viewModel.stateLiveData.observeAsState(initial = fragment.viewModel.state)

            fragment.FullLayout(state)
        }
    }
}
