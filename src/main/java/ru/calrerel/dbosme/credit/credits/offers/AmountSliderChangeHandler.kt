/*
 * Wraps each slider float position in an OnSliderAmountChanged interaction and hands it to the
 * screen's callback unchanged.
 */
package ru.calrerel.dbosme.credit.credits.offers

internal class AmountSliderChangeHandler(
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        onInteract(CreditsOffersViewModel.Interaction.OnSliderAmountChanged(value))
    }
}
