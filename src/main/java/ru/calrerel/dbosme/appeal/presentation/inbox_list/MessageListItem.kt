/*
 * Per-index row content for the message list: draws the message at that index through the
 * fragment's MessageItem, then adds a 20 dp gap below it.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class MessageListItem(
    private val items: List<MessageListUiModel>,
    private val fragment: AppealInboxFragment
) : (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Index is only in range if the count given to items matches this same list.
        val item = items[index]
        with(fragment) { MessageItem(item) }
        Spacer(Modifier.height(20.dp))
    }
}
