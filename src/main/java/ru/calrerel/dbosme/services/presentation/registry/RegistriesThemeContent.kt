/*
 * Shows the "show all" registries button inside UiKitTheme. It passes through the enclosing
 * ColumnScope, the parent callback and the content state, so the button can align itself in the
 * column and send its navigation request upward.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

internal class RegistriesThemeContent(
    private val thisContent: ColumnScope,
    private val onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    private val state: RegistriesViewModel.ViewState.Content
) {

    @Composable
    fun invoke() {
        UiKitTheme {
            // invoke() must be called here, since constructing RegistriesShowAllButton alone emits
            // nothing.
            RegistriesShowAllButton(
                thisContent = thisContent,
                onParentInteract = onParentInteract,
                state = state
            ).invoke()
        }
    }
}
