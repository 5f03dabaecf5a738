/*
 * Footer row for a failed page load: shows the shared PaginationError component and passes it
 * PaginationRetry, which calls loadMessages() on the fragment's view model.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.components.PaginationError

private class PaginationErrorItem(private val fragment: AppealInboxFragment) : (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PaginationError(PaginationRetry(fragment))
    }
}
