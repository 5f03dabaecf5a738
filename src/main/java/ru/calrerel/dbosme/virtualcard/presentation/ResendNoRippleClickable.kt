/*
 * Adds a tap handler for the resend control with no visual press feedback.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * When enabled is false, taps are ignored and resendAction is not called.
 */
internal fun Modifier.resendNoRippleClickable(
    enabled: Boolean,
    resendAction: () -> Unit
): Modifier = composed {
    // composed gives each modified element its own remembered interaction source, kept across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // A null indication suppresses the ripple.
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled
    ) {
        resendAction()
    }
}
