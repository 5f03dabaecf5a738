/*
 * Calls the fragment view model's loadMessages with true.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private class ReloadMessages(private val fragment: AppealInboxFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadMessages(true)
    }
}
