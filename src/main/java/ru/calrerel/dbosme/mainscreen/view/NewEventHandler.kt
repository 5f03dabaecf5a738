/*
 * Forwards each main screen view model event to the fragment's onNewEvent handler.
 */
package ru.calrerel.dbosme.mainscreen.view

private class NewEventHandler(private val receiver: MainScreenFragment) : (MainScreenViewModel.MainEvent) -> Unit {

    override fun invoke(event: MainScreenViewModel.MainEvent) {
        receiver.onNewEvent(event)
    }
}
