/*
 * Makes a modifier clickable with no press indication. On a click it calls the focus requester and
 * then shows the soft keyboard when a controller is present.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

private class NoRippleClickableModifier(private val enabled: Boolean,
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?) {
    /**
     * The interaction source is remembered so that it survives recomposition rather than being
     * recreated each time.
     */
    @Composable
    operator fun invoke(modifier: Modifier) = modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled
    ) {
        focusRequester.e()
        // The controller is nullable; when it is null, only the focus step runs.
        keyboard?.show()
    }
}
