/*
 * Adds click handling to a modifier while suppressing the pressed-state indication, such as a
 * ripple.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Makes the element clickable without any indication.
 */
internal fun Modifier.noRippleClickableBody(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // remember keeps the same source across recompositions, and composed gives each element that
    // uses the modifier its own source.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}
