/*
 * Retry callback that calls loadDialogs with no argument, unlike the swipe-refresh path.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

internal class DialogsListRetryClick(private val fragment: DialogsFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.loadDialogs()
    }
}
