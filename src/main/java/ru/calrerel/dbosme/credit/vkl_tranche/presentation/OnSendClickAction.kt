/*
 * A no-argument click callback that turns a send tap into an OnSendClicked event for the event
 * handler it was given.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

internal class OnSendClickAction(
    private val onViewEvent: (ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each call sends one event, so a double tap sends two.
        onViewEvent(ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent.OnSendClicked)
    }
}
