/*
 * Click handler that asks the parent PayrollProjectViewModel to open the registry list, passing
 * the init data and the created-registry list from the content state.
 */
package ru.calrerel.dbosme.services.presentation.registry

import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

internal class RegistriesShowAllClick(
    private val onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    private val state: RegistriesViewModel.ViewState.Content
) : () -> Unit {

    override fun invoke() {
        // Both values come from the state captured at construction, not from any later state.
        onParentInteract(
            PayrollProjectViewModel.Interaction.OnNavigateToRegistryList(
                data = state.initData,
                list = state.listCreated
            )
        )
    }
}
