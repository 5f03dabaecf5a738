/*
 * Builds the tab selection handler. Each call launches a scroll of the employee list to the top,
 * stores the new tab, and calls onTabClick only when the tab differs from the current tab of the
 * captured state.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun tabsEmployeeSync(
    coroutineScope: CoroutineScope,
    selectedTab: MutableState<Int>,
    onTabClick: (Int) -> Unit,
    employeeListState: LazyListState,
    state: PayrollProjectViewModel.ViewState,
    getCurrentTab: (PayrollProjectViewModel.ViewState) -> Int
): ((Int) -> Unit) = { newSelectedTab ->
    // The employee list is scrolled back to the top on every tab selection
    coroutineScope.launch {
        employeeListState.scrollToItem(0)
    }
    selectedTab.value = newSelectedTab
    if (getCurrentTab(state) != newSelectedTab) {
        onTabClick(newSelectedTab)
    }
}
