/*
 * Renders one registry as a lazy-list row through RegistryCreatedItem, inset 20dp on the left and
 * right. Interactions from the row go straight to the parent PayrollProjectViewModel callback, not
 * to RegistriesViewModel.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedItem

internal class RegistriesContentItem(
    private val registry: Registry,
    private val onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // The lazy item scope becomes the implicit receiver for the call. The registry and
        // callback are fixed when the object is built.
        with(scope) {
            RegistryCreatedItem(
                modifier = Modifier.padding(horizontal = 20.dp),
                item = registry,
                onInteract = onParentInteract
            )
        }
    }
}
