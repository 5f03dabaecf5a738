/*
 * Builds the full-width, medium-size, secondary "show all" button for the registry list. A click
 * asks the parent PayrollProjectViewModel to navigate to the full registry list, passing the
 * state's init data and created registries. The enclosing column's ColumnScope is held so the
 * button can be centred within it.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

internal class RegistriesShowAllButton(
    private val thisContent: ColumnScope,
    private val onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    private val state: RegistriesViewModel.ViewState.Content
) {

    @Composable
    fun invoke() {
        // A new RegistriesShowAllClick is created on each composition and carries the state given
        // here. The label is resolved from resources during composition.
        AnimatedButton(
            modifier = with(thisContent) {
                // align is a ColumnScope-only Modifier extension, so this chain is built with
                // thisContent as receiver. The padding follows fillMaxWidth, so it sits inside the
                // full width: 20dp at each side, 16dp above and 20dp below.
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 20.dp
                    )
                    .align(Alignment.CenterHorizontally)
            },
            onClick = RegistriesShowAllClick(
                onParentInteract = onParentInteract,
                state = state
            ),
            text = stringResource(
                R.string.services_payroll_project_registry_list_show_all
            ),
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = ButtonVariant.SECONDARY
        )
    }
}
