/*
 * Applies a clickable with no indication to a given Modifier. The enabled flag is fixed when the
 * object is built, and invoke must run in composition because it calls remember.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class AccountNoRippleModifier(
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps the same interaction source across recompositions instead of creating a
        // new one each time.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = AccountNoOpClickAction()
        )
    }
}
