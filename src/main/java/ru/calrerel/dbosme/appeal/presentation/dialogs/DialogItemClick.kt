/*
 * Click callback for one list row that hands that row's dialogId and title to the view model's
 * onDialogClick, using the row model captured at construction.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel

internal class DialogItemClick(
    private val fragment: DialogsFragment,
    private val dialog: MessageListUiModel,
) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.onDialogClick(dialog.dialogId, dialog.title)
    }
}
