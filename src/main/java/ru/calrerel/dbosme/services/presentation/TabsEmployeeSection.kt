/*
 * Builds an animated section that offers an employee management entry. It shows only while the
 * employees tab is selected and the captured state is employee content that has finished loading
 * without an error; otherwise it emits nothing. The card and the row inside it both send
 * OnSheetEmployeeEditClicked through onInteract.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.Interaction

internal fun tabsEmployeeSection(
    state: PayrollProjectViewModel.ViewState,
    onInteract: (Interaction) -> Unit,
    fragment: PayrollProjectFragment
): (@Composable AnimatedContentScope.(Boolean) -> Unit) = { isEmployeesTabSelected ->
    if (isEmployeesTabSelected) {
        // All three conditions must hold, so a loading or failed employees state hides the entry
        // entirely.
        if (state is PayrollProjectViewModel.ViewState.EmployeesContent
            && state.error == null
            && !state.isLoading
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                shape = RoundedCornerShape(16.dp),
                elevation = 4.dp,
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp,
                        vertical = 10.dp
                    )
                    // Click handling without a ripple indication
                    .composed {
                        // remember keeps one interaction source per composed card across
                        // recompositions. This click handler is always enabled, whatever
                        // canUserSign holds.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClick = { onInteract(Interaction.OnSheetEmployeeEditClicked) }
                        )
                    }
            ) {
                // The row's enabled flag is read from the view model's canUserSign through the
                // fragment each time this composes.
                RowCell(
                    title = stringResource(R.string.services_payroll_project_employees_management_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .heightIn(min = 60.dp),
                    startIcon = UikitDrawableIds.rowIcon,
                    endIcon = UikitDrawableIds.rowIcon,
                    onClick = { onInteract(Interaction.OnSheetEmployeeEditClicked) },
                    isEnabled = fragment.viewModel.canUserSign,
                    showBottomDivider = false
                ) { }
            }

            // Because the card's padding sits outside it, the card has 12 + 10 = 22 dp of space
            // above it and 10 + 36 = 46 dp below it.
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}
