/*
 * Calls loadMessages() with no argument, unlike ReloadMessages, which passes true.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private class PaginationRetry(private val fragment: AppealInboxFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadMessages()
    }
}
