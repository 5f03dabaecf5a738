/*
 * Callback telling the view model to scroll to the updated block.
 */
package ru.calrerel.dbosme.mainscreen.view

class ScrollToUpdatedBlockAction(private val viewModel: MainScreenViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onScrollToUpdatedBlock()
    }
}
