/*
 * Shows the payroll project's employee list with a loader, an error or empty state, or the rows,
 * picked from the state the view model passes in. Every tap is sent back through onInteract as an
 * interaction, and the screen keeps no state of its own apart from what Compose remembers. Rows
 * are narrowed to the selected resident tab unless the content is already filtered by residency,
 * in which case the tabs are hidden too. The selection for each tab lives in the content, so a row
 * tap sends a whole new list rather than one item.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.components.TabButton
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.presentation.EmployeeItemCell
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

/**
 * Used only as the fade-out length of the outgoing title block, so the old block is gone after 300
 * ms.
 */
private const val ANIMATE_DURATION_ENTER = 300

/**
 * Used as both the delay and the length of the incoming fade, so a shown title starts to appear at
 * 500 ms and is opaque at 1000 ms, while its slide runs from 0 to 500 ms.
 */
private const val ANIMATE_DURATION_EXIT = 500

@Composable
fun EmployeeListScreen(
    content: PayrollProjectViewModel.ViewState.EmployeesContent,
    lazyListState: LazyListState,
    isTitleVisible: Boolean,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    // While loading, only the loader is drawn, with no title, tabs or list.
    when {
        // Any non-loading state falls through to the column, including error and empty ones.
        content.isLoading -> FullScreenLoader()

        else -> Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        onInteract(PayrollProjectViewModel.Interaction.OnCloseSheetEmployee)
                    }
                )
        ) {
            // When isTitleVisible is false the lambda draws nothing, so switching the flag
            // animates the title and tabs in or out as one block.
            AnimatedContent(
                targetState = isTitleVisible,
                transitionSpec = {
                    fadeIn(
                        animationSpec = tween(ANIMATE_DURATION_EXIT, ANIMATE_DURATION_EXIT, LinearOutSlowInEasing)
                    ) + slideInVertically(
                        animationSpec = tween(durationMillis = ANIMATE_DURATION_EXIT, easing = LinearOutSlowInEasing)
                    ) togetherWith fadeOut(
                        animationSpec = tween(durationMillis = ANIMATE_DURATION_ENTER, easing = FastOutLinearInEasing)
                    )
                },
                label = ""
            ) { visible ->
                if (visible) {
                    // Title and tabs sit in one column so they enter and leave together.
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // The weight lets the title take the row's free width.
                            Text(
                                text = stringResource(id = R.string.services_payroll_project_employees_list),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.title_S_20_Medium,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // When the content is already filtered by residency, Content shows the
                        // list unfiltered, so the tabs would have nothing to switch.
                        if (!content.isFilterByResident) {
                            ResidentTabs(
                                onInteract = onInteract, tab = content.selectedResidentTab
                            )
                        }
                    }
                }
            }

            when {
                // An error wins over both the empty check and the list, even if a list is still
                // held.
                content.error != null -> {
                    // Network errors get their own cell without the retry button used below.
                    if (content.error is ErrorScreenType.NetworkError) {
                        ErrorScreenCell(content.error)
                    } else {
                        // The retry button only sends OnRetryClicked; reloading is up to the view
                        // model.
                        ResultScreenCell(
                            type = ResultType.Error.SomethingWentWrong,
                            title = stringResource(id = R.string.services_payroll_project_employees_list_error),
                            actionButton = ResultScreenButtonData(
                                text = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_retry_load),
                                onClick = {
                                    onInteract(PayrollProjectViewModel.Interaction.OnRetryClicked)
                                }
                            ),
                            config = ResultScreenConfig.Default.copy(fillMaxSize = true)
                        )
                    }
                }

                // This checks the whole list, not the current tab's share: with two residents and
                // no non-residents, the non-resident tab gets past here and Content shows an empty
                // column instead of this cell.
                content.list.isEmpty() -> ResultScreenCell(
                    type = ResultType.Error.Empty,
                    title = stringResource(id = R.string.services_payroll_project_employees_list_empty),
                    config = ResultScreenConfig.Default.copy(fillMaxSize = true)
                )

                else -> Content(content, lazyListState, onInteract)
            }
        }
    }
}

/**
 * Draws one TabButton per ResidentTab entry, in declaration order, and marks the one equal to tab.
 */
@Composable
private fun ResidentTabs(
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    tab: PayrollProjectViewModel.ResidentTab,
) {
    // The padding matches the title row's 20 dp side inset.
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Both when expressions on the entry are exhaustive, so a new ResidentTab entry stops
        // compiling here until it has a label.
        for (tabItem in PayrollProjectViewModel.ResidentTab.entries) {
            val textResId = when (tabItem) {
                PayrollProjectViewModel.ResidentTab.RESIDENT -> R.string.services_payroll_project_employees_resident
                PayrollProjectViewModel.ResidentTab.NOT_RESIDENT -> R.string.services_payroll_project_employees_not_resident
            }
            // A click sends the tab it belongs to, even if that tab is already selected.
            TabButton(tabText = stringResource(id = textResId),
                isTabSelected = tabItem == tab,
                onClick = {
                    onInteract(PayrollProjectViewModel.Interaction.OnResidentTabClicked(tabItem))
                })
        }
    }
}

/**
 * Renders the screen with a fixed list and a no-op handler, with the title shown.
 */
@Composable
private fun EmployeeListPreview() {
    // One non-resident and two residents, so both tab filters leave at least one row.
    EmployeeListScreen(
        content = PayrollProjectViewModel.ViewState.EmployeesContent(
            list = listOf(
                EmployeeEntity(
                    employeeId = emptyString(),
                    fullName = "Employee One",
                    isResident = false,
                    accountNumber = "178236481276348171",
                    cardNumber = "0001 1234 4567 8901"
                ), EmployeeEntity(
                    employeeId = emptyString(),
                    fullName = "Employee Two",
                    isResident = true,
                    accountNumber = "178236481276348172",
                    cardNumber = "0002 1234 4567 8902"
                ), EmployeeEntity(
                    employeeId = emptyString(),
                    fullName = "Employee Three",
                    isResident = true,
                    accountNumber = "178236481276348173",
                    cardNumber = "0003 1234 4567 8903"
                )
            )
        ),
        lazyListState = rememberLazyListState(),
        isTitleVisible = true,
        onInteract = {}
    )
}

/**
 * Draws the rows for the current tab and reopens the select sheet when the tab changes to one that
 * has a stored selection.
 */
@Composable
private fun Content(
    content: PayrollProjectViewModel.ViewState.EmployeesContent,
    lazyListState: LazyListState,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    // For example, with one non-resident and two residents and RESIDENT selected, two rows are
    // shown; with isFilterByResident set, all three are.
    val list = if (content.isFilterByResident) {
        content.list
    } else {
        content.list.filterByResidentType(content.selectedResidentTab)
    }

    // Keyed on the tab, so this runs on first composition and after each tab switch, but not when
    // only the selection changes.
    LaunchedEffect(key1 = content.selectedResidentTab) {
        // Each tab keeps its own selection, so switching back to a tab brings up the sheet for the
        // items picked there before.
        when (content.selectedResidentTab) {

            // An empty selection sends nothing, so the sheet is not reopened for that tab.
            PayrollProjectViewModel.ResidentTab.RESIDENT -> if (content.selectedItemsResident.isNotEmpty()) {
                onInteract(
                    PayrollProjectViewModel.Interaction.OnShowSelectSheet(
                        list = content.selectedItemsResident
                    )
                )
            }

            PayrollProjectViewModel.ResidentTab.NOT_RESIDENT -> if (content.selectedItemsNotResident.isNotEmpty()) {
                onInteract(
                    PayrollProjectViewModel.Interaction.OnShowSelectSheet(
                        list = content.selectedItemsNotResident
                    )
                )
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxWidth(), state = lazyListState
    ) {
        // The selection kept for the shown tab; the view model stores the one it is sent there too.
        val selected = when (content.selectedResidentTab) {
            // A tap toggles against this list, so picks in one tab never change the other tab's
            // selection.
            PayrollProjectViewModel.ResidentTab.RESIDENT -> content.selectedItemsResident
            PayrollProjectViewModel.ResidentTab.NOT_RESIDENT -> content.selectedItemsNotResident
        }
        // Items are added without keys, so Compose tells rows apart by position in the filtered
        // list.
        for (employee in list) {
            item {
                // A tap adds the employee to the selection or takes it out, and the select sheet
                // follows the new selection.
                Box(
                    modifier = Modifier.clickable {
                        // With selected = [A], tapping B sends [A, B], and tapping A sends [];
                        // membership uses EmployeeEntity equality, and minus drops only the first
                        // match.
                        onInteract(
                            PayrollProjectViewModel.Interaction.OnShowSelectSheet(
                                list = if (employee in selected) selected - employee else selected + employee
                            )
                        )
                    }
                ) {
                    // Only the account number is formatted; the card number is shown as stored.
                    EmployeeItemCell(
                        title = employee.fullName,
                        accNumber = DigitsUtil.formatAccountNumber(employee.accountNumber),
                        cardNumber = employee.cardNumber,
                    )
                }
            }
        }
    }
}

/**
 * Keeps the input order and returns a new list; for RESIDENT, [A(resident), B(not), C(resident)]
 * gives [A, C], and NOT_RESIDENT gives [B].
 */
private fun List<EmployeeEntity>.filterByResidentType(tab: PayrollProjectViewModel.ResidentTab): List<EmployeeEntity> =
    filter { employee ->
        when (tab) {
            PayrollProjectViewModel.ResidentTab.RESIDENT -> employee.isResident
            PayrollProjectViewModel.ResidentTab.NOT_RESIDENT -> !employee.isResident
        }
    }
