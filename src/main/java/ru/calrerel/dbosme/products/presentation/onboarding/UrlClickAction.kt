/*
 * Forwards a clicked link as OnUrlClicked and then sets isUrlClicked, which makes a TapAction
 * sharing it ignore taps until OnPageChangedAction clears it.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.runtime.MutableState

internal class UrlClickAction(
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
    private val isUrlClicked: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(url: String) {
        onInteract(OnboardingViewModel.Interaction.OnUrlClicked(url))
        isUrlClicked.value = true
    }
}
