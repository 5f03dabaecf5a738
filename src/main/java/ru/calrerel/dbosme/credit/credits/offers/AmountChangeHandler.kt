/*
 * Forwards each typed amount string, unparsed, to the screen's interaction callback as an
 * OnAmountChanged event.
 */
package ru.calrerel.dbosme.credit.credits.offers

internal class AmountChangeHandler(
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onInteract(CreditsOffersViewModel.Interaction.OnAmountChanged(value))
    }
}
