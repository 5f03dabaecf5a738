/*
 * A no-argument click callback that turns a retry tap into an OnRetryClicked event for the event
 * handler it was given.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

internal class OnRetryClickAction(
    private val onViewEvent: (ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each call sends one event, so repeated taps send repeated events.
        onViewEvent(ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent.OnRetryClicked)
    }
}
