/*
 * Emits the registry status tabs followed by a 16dp gap, passing the content state and interaction
 * callback on to RegistryStatusTabs.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RegistriesTabsContent(
    private val state: RegistriesViewModel.ViewState.Content,
    private val onInteract: (RegistriesViewModel.Interaction) -> Unit
) {

    @Composable
    fun invoke() {
        RegistryStatusTabs(
            state = state,
            onInteract = onInteract
        )
        // The Spacer sets only a height, so it adds vertical space after the tabs when the parent
        // stacks its children vertically.
        Spacer(
            Modifier.height(
                16.dp
            )
        )
    }
}
