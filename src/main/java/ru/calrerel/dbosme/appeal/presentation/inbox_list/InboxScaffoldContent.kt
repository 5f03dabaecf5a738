/*
 * Composable function value that paints the inbox's swipe-refresh list on a neutral800 Surface.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

class InboxScaffoldContent(private val fragment: AppealInboxFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            color = MaterialTheme.colors.colorNeutral800,
        ) {
            // Built anew per recomposition and invoked at once inside the Surface's content slot.
            InboxSwipeRefreshContent(fragment)()
        }
    }
}
