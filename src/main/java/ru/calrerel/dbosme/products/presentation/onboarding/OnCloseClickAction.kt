/*
 * Adapts the close control to a no-argument callback that sends OnCloseClicked to onInteract.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

internal class OnCloseClickAction(
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onInteract(OnboardingViewModel.Interaction.OnCloseClicked)
    }
}
