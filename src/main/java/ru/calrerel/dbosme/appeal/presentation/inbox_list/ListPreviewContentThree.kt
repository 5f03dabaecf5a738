/*
 * Lazy-list row content that draws the single captured message via the fragment's MessageItem,
 * whatever row scope it is given.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ListPreviewContentThree(
    private val fragment: AppealInboxFragment,
    private val testMessage3: MessageListUiModel
) : (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        fragment.MessageItem(testMessage3)
    }
}
