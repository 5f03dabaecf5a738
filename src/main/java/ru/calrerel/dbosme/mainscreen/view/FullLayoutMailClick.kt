/*
 * Mail badge tap handler that picks the inbox or a new appeal screen from the state's new mail
 * count.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutMailClick(
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment
) : () -> Unit {

    override fun invoke() {
        // A null or empty count means no new mail, so the tap leads to a new appeal.
        if (state.newMailCount?.isNotEmpty() == true) {
            fragment.navigator.navigateToInbox()
        } else {
            fragment.navigator.navigateToNewAppeal()
        }
    }
}
