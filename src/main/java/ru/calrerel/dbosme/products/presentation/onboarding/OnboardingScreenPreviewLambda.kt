/*
 * An interaction callback that ignores every interaction passed to it.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

object OnboardingScreenPreviewLambda : (OnboardingViewModel.Interaction) -> Unit {
    override fun invoke(interaction: OnboardingViewModel.Interaction) {}
}
