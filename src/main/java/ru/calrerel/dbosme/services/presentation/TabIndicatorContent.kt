/*
 * Builds the tab row indicator, a red bar inset 20 dp on each side and placed under the tab whose
 * index selectedTab holds. Because selectedTab.value is read inside the composable, the bar moves
 * whenever the selection changes.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorRed100

fun tabIndicatorContent(
    selectedTab: MutableState<Int>
): (@Composable (List<TabPosition>) -> Unit) = { tabPositions ->
    TabRowDefaults.Indicator(
        modifier = Modifier
            .tabIndicatorOffset(
                // An out-of-range selection falls back to the registries tab
                currentTabPosition = if (selectedTab.value < tabPositions.size) {
                    tabPositions[selectedTab.value]
                } else {
                    // For example, with two tab positions and a stored value of 2, the check 2 < 2
                    // fails and the bar is drawn under the registries tab.
                    tabPositions[PayrollProjectViewModel.TabType.REGISTRIES.value]
                }
            )
            .padding(horizontal = 20.dp),
        color = MaterialTheme.colors.colorRed100
    )
}
