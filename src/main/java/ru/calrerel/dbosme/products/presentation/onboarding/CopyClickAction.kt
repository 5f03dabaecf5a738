/*
 * Wraps the copy tap as a no-argument callback that sends OnCopyClicked to onInteract.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

internal class CopyClickAction(
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onInteract(OnboardingViewModel.Interaction.OnCopyClicked)
    }
}
