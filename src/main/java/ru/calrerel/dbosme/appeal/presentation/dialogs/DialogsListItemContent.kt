/*
 * Index-based row builder for the dialog list. It draws the dialog at the given index through the
 * fragment's DialogItem and follows it with a 5 dp spacer as the gap between rows.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel

internal class DialogsListItemContent(
    private val items: List<MessageListUiModel>,
    private val fragment: DialogsFragment
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index stays in range only while items(count = ...) is given the size of this same
        // list; a different list would make items[index] throw.
        val item = items[index]
        fragment.DialogItem(item)
        Spacer(modifier = Modifier.height(5.dp))
    }
}
