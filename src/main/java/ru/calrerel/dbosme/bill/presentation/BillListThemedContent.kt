/*
 * Wraps the bill list screen in a Surface filled with the theme's colorNeutral800, so the
 * state-driven content draws on that background.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Composable
internal fun BillListThemedContent(fragment: BillListFragment) {
    Surface(
        color = MaterialTheme.colors.colorNeutral800
    ) {
        BillListScreenStateContent(fragment)
    }
}
