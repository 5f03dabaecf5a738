/*
 * Draws the created-registry list screen inside an animated visibility scope, but only when the
 * given view state is RegistryCreatedList; for any other state it emits nothing.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedListScreen

internal class RegistryCreatedContent(
    private val state: PayrollProjectViewModel.ViewState,
    private val onRegistryImportBackPressed: () -> Unit,
    private val onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        (state as? PayrollProjectViewModel.ViewState.RegistryCreatedList)
            ?.let {
                // The list screen receives the state's data and list, uses the supplied back
                // callback, and forwards its interactions unchanged.
                RegistryCreatedListScreen(
                    initData = it.data,
                    list = it.list,
                    onBackPressed = onRegistryImportBackPressed,
                    onInteract = onInteract
                )
            }
    }
}
