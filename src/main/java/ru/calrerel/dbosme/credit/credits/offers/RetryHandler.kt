/*
 * Emits OnRetryClicked through the interaction callback whenever invoked, regardless of any
 * loading state.
 */
package ru.calrerel.dbosme.credit.credits.offers

private class RetryHandler(
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onInteract(CreditsOffersViewModel.Interaction.OnRetryClicked)
    }
}
