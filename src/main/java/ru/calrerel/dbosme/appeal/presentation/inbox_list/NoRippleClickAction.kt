/*
 * Click handler that passes the captured message's id to the view model's onMessageClick.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private class NoRippleClickAction(
    private val fragment: AppealInboxFragment,
    private val message: MessageListUiModel
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onMessageClick(message.id)
    }
}
