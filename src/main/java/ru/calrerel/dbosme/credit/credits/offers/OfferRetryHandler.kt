/*
 * Sends the OnRetryClicked interaction through the callback each time it is invoked.
 */
package ru.calrerel.dbosme.credit.credits.offers

internal class OfferRetryHandler(
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onInteract(CreditsOffersViewModel.Interaction.OnRetryClicked)
    }
}
