/*
 * Lazy-list row content that always renders the one fixed message through the fragment's
 * MessageItem composable and ignores the scope argument.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ListPreviewContentOne(
    private val fragment: AppealInboxFragment,
    private val testMessage: MessageListUiModel
) : (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        fragment.MessageItem(testMessage)
    }
}
