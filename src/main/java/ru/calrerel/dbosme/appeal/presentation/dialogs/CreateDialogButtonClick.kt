/*
 * Forwards a button tap to the fragment's view model through onCreateButtonClick and keeps no
 * state of its own.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

internal class CreateDialogButtonClick(
    private val fragment: DialogsFragment,
) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.onCreateButtonClick()
    }
}
