/*
 * Returns a click handler that first reports the employees tab value to onTabClick, then stores it
 * as the selected tab.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.runtime.MutableState

fun employeesTabClick(
    selectedTab: MutableState<Int>,
    onTabClick: (Int) -> Unit
): () -> Unit = {
    onTabClick(PayrollProjectViewModel.TabType.EMPLOYEES.value)
    selectedTab.value = PayrollProjectViewModel.TabType.EMPLOYEES.value
}
