/*
 * Makes an element clickable with no indication and an empty click action from AccountNoOpClick.
 * When enabled is false, clickable ignores clicks.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.accountNoRippleModifier(enabled: Boolean) = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = AccountNoOpClick()
    )
}
