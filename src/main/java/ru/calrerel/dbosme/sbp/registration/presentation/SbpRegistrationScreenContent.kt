/*
 * Composable content block that shows a close button whose click triggers the dispatcher's back
 * press, unless the view state is StartInfo.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SbpRegistrationScreenContent(
    private val state: SbpRegistrationViewModel.ViewState,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?
) {
    @Composable
    operator fun invoke(innerPadding: Modifier) {
        // In the StartInfo state nothing is emitted, so there is no close button; every other
        // ViewState gets one, laid out with the passed modifier.
        if (state !is SbpRegistrationViewModel.ViewState.StartInfo) {
            IconButton(
                onClick = BackPressedAction(onBackPressedDispatcher),
                modifier = innerPadding,
                content = ComposableSingletonsSbpRegistrationScreenKt.closeIcon,
            )
        }
    }
}
