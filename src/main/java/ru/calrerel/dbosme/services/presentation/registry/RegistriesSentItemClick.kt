/*
 * Acts as a no-argument click handler for one sent registry, telling the parent
 * PayrollProjectViewModel which registry was clicked by its id.
 */
package ru.calrerel.dbosme.services.presentation.registry

import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

class RegistriesSentItemClick(
    private val onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    private val item: Registry
) : () -> Unit {

    override fun invoke() {
        // item.id is read at click time from the registry given at construction.
        onParentInteract(
            PayrollProjectViewModel.Interaction.OnRegistrySentClicked(
                id = item.id
            )
        )
    }
}
