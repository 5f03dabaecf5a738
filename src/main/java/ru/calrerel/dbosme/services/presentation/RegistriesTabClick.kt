/*
 * Returns a click handler that first reports the registries tab value to onTabClick, then stores
 * it as the selected tab.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.runtime.MutableState

fun registriesTabClick(
    selectedTab: MutableState<Int>,
    onTabClick: (Int) -> Unit
): () -> Unit = {
    onTabClick(PayrollProjectViewModel.TabType.REGISTRIES.value)
    selectedTab.value = PayrollProjectViewModel.TabType.REGISTRIES.value
}
