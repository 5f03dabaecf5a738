/*
 * Swipe-refresh callback that calls loadDialogs with true, the argument the retry path leaves out.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

internal class LoadDialogsRefresh(private val fragment: DialogsFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.loadDialogs(true)
    }
}
