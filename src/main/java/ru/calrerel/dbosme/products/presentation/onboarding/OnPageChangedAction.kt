/*
 * Reports the page this instance was built for to onInteract as OnPageChanged, then clears the
 * shared isUrlClicked flag.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class OnPageChangedAction(
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
    private val page: Int,
    private val isUrlClicked: MutableState<Boolean>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        onInteract(OnboardingViewModel.Interaction.OnPageChanged(page))
        // Clearing the flag lets a TapAction that shares this state handle taps again.
        isUrlClicked.value = false
    }
}
