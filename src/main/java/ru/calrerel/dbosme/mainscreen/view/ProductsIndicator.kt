/*
 * Composable drawing the red tab row indicator under the tab at the pager's current page, inset 20
 * dp on each side.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import ru.calrerel.dbosme.framework.compose.theme.colorRed100

@Composable
fun ProductsIndicator(tabPositions: List<TabPosition>, pagerState: PagerState) {
    // tabPositions must hold an entry for the current page; a page index past its end throws when
    // the list is indexed.
    TabRowDefaults.Indicator(
        modifier = Modifier
            .tabIndicatorOffset(tabPositions[pagerState.currentPage])
            .padding(horizontal = 20.dp, vertical = 0.dp),
        color = MaterialTheme.colors.colorRed100
    )
}
