/*
 * Forwards each details event to the fragment's onNewEvent handler, making one call per event.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

private class OnNewEventHandler(
    private val fragment: DepositCreateDetailsFragment,
) : (DepositCreateDetailsViewModel.DetailsEvent) -> Unit {
    override fun invoke(event: DepositCreateDetailsViewModel.DetailsEvent) {
        fragment.onNewEvent(event)
    }
}
