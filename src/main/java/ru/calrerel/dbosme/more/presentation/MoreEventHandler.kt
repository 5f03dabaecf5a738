/*
 * Passes each MoreViewModel event straight to the fragment's onNewEvent.
 */
package ru.calrerel.dbosme.more.presentation

internal class MoreEventHandler(
    private val fragment: MoreFragment
) : (MoreViewModel.MoreEvent) -> Unit {
    override fun invoke(event: MoreViewModel.MoreEvent) =
        fragment.onNewEvent(event)
}
