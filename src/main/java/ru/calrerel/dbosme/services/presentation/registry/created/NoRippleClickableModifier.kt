/*
 * Wraps a modifier in a clickable that flips a caller-owned expanded flag on each tap and draws no
 * indication, so readers of isExpanded recompose on every toggle. When enabled is false, taps
 * leave the flag unchanged.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val isExpanded: MutableState<Boolean>,
) : @Composable (Modifier) -> Modifier {

    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = {
                isExpanded.value = !isExpanded.value
            }
        )
    }
}
