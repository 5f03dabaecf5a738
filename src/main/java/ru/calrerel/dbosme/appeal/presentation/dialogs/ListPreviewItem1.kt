/*
 * Holds one lazy-list row that renders the given dialog model through the fragment's DialogItem
 * composable.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel

class ListPreviewItem1(private val fragment: DialogsFragment, private val testDialog: MessageListUiModel) {
  val content: @Composable LazyItemScope.() -> Unit = {
    fragment.DialogItem(testDialog)

  }
}
