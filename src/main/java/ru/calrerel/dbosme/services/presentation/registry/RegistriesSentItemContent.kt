/*
 * Draws the sent registry at a given lazy-list index with RegistrySentItem, forwarding its
 * interactions to the parent PayrollProjectViewModel callback.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

class RegistriesSentItemContent(
    private val items: List<Registry>,
    private val onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // index must lie within items and should match the count given to the lazy list;
            // otherwise List.get throws IndexOutOfBoundsException.
            RegistrySentItem(
                registry = items[index],
                onParentInteract = onParentInteract
            )
        }
    }
}
