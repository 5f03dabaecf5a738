/*
 * Gives any modifier tap handling that forwards to an optional action and shows no press feedback.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Click handling without a ripple indication.
fun Modifier.uiKitErrorSnackbarClickable(
    enabled: Boolean,
    onActionClick: (() -> Unit)?
): Modifier = composed {
    // remember keeps one interaction source across recompositions instead of creating a new one
    // each time.
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled
    ) {
        // A null action keeps the area clickable, but a tap then does nothing.
        onActionClick?.invoke()
    }
}
