/*
 * Lazy-list footer showing a pagination error, whose retry click reloads dialogs through
 * DialogsListRetryClick; the item scope it receives goes unused.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.components.PaginationError

internal class PaginationErrorContent(private val fragment: DialogsFragment) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        PaginationError(onClick = DialogsListRetryClick(fragment))
    }
}
