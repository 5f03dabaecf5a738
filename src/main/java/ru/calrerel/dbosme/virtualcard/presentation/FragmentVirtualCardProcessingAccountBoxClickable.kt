/*
 * Turns a Modifier into a tap target for the account box without ripple: taps are ignored when
 * enabled is false, and open the view model's account dialog only when isMultiple is true.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class FragmentVirtualCardProcessingAccountBoxClickable(
    private val enabled: Boolean,
    private val isMultiple: Boolean,
    private val processing: FragmentVirtualCardProcessing,
) {
    @Composable
    fun invoke(modifier: Modifier): Modifier {
        // Click without ripple: no indication on the remembered interaction source
        val interactionSource = remember { MutableInteractionSource() }
        // With enabled true but isMultiple false, the tap is consumed and nothing opens.
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = {
                if (isMultiple) processing.viewModel.showAccountDialog()
            },
        )
    }
}
