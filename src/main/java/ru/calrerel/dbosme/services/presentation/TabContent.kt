/*
 * Builds the composable page renderer that maps each tab type to its screen. The view state is
 * captured when the lambda is built. A page shows its screen only when that state is the matching
 * variant: salary content for registries, employees content for employees. Any other pairing, and
 * any other tab type, renders nothing.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.Interaction
import ru.calrerel.dbosme.services.presentation.employee.EmployeeListScreen
import ru.calrerel.dbosme.services.presentation.registry.RegistriesScreen

fun tabContent(
    state: PayrollProjectViewModel.ViewState,
    onInteract: (Interaction) -> Unit,
    employeeListState: LazyListState,
    isTabsVisible: State<Boolean>,
): (@Composable (tab: PayrollProjectViewModel.TabType) -> Unit) = { page ->
    when (page) {
        PayrollProjectViewModel.TabType.REGISTRIES -> {
            if (state is PayrollProjectViewModel.ViewState.SalaryContent) {
                RegistriesScreen(
                    data = state,
                    onInteract = onInteract
                )
            }
        }
        PayrollProjectViewModel.TabType.EMPLOYEES -> {
            // isTabsVisible.value is read inside the composable, so a change to it recomposes the
            // list title. The list state passed here is the same one that tabsEmployeeSync scrolls
            // to the top.
            if (state is PayrollProjectViewModel.ViewState.EmployeesContent) {
                EmployeeListScreen(
                    content = state,
                    isTitleVisible = isTabsVisible.value,
                    onInteract = onInteract,
                    lazyListState = employeeListState
                )
            }
        }
        else -> {}
    }
}
