/*
 * Builds a Compose modifier that makes an element clickable without a ripple or any other press
 * indication. While enabled, each click sends OnCloseSheetEmployee to onInteract.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.Interaction

class PayrollProjectFragmentTabsScreenNoRippleClickable(
    private val enabled: Boolean,
    private val onInteract: (Interaction) -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The interaction source is remembered so the same instance survives recompositions of
        // whichever composable applies this modifier.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = (interactionSource),
            indication = (null),
            enabled = (enabled),
            onClick = ({
                onInteract(Interaction.OnCloseSheetEmployee)
            })
        )
    }
}
