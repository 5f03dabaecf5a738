/*
 * Draws one status tab of the registries screen as an item in a lazy list. The tab at the given
 * index chooses its label. It shows as selected when it equals the tab of the current Content
 * state, and a click is sent back as an OnTabClicked interaction.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.components.TabButton
import ru.calrerel.dbosme.services.R

internal class RegistryStatusTabsItem(
    private val items: List<RegistriesViewModel.Tab>,
    private val state: RegistriesViewModel.ViewState.Content,
    private val onInteract: (RegistriesViewModel.Interaction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val tab = items[index]
        // The when is an expression, so it must cover every Tab value, and each new tab needs a
        // label here.
        val name =
            when (tab) {
                RegistriesViewModel.Tab.ALL -> {
                    R.string.services_payroll_project_registry_tab_status_all
                }

                RegistriesViewModel.Tab.IN_PROCESS -> {
                    R.string.services_payroll_project_registry_tab_status_processing
                }

                RegistriesViewModel.Tab.DONE -> {
                    R.string.services_payroll_project_registry_tab_status_done
                }

                RegistriesViewModel.Tab.REJECTED -> {
                    R.string.services_payroll_project_registry_tab_status_rejected
                }
            }
        TabButton(
            tabText = stringResource(name),
            isTabSelected = tab == state.tab,
            onClick = remember(onInteract, tab) {
                {
                    onInteract(RegistriesViewModel.Interaction.OnTabClicked(tab))
                }
            },
        )
    }
}
