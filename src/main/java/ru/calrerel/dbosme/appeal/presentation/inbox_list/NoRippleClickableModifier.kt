/*
 * Builds a clickable modifier on top of the given one, with no press indication and the enabled
 * flag from the constructor; clicks go to NoRippleClickAction for the captured message.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val fragment: AppealInboxFragment,
    private val message: MessageListUiModel
) : (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        var clickableModifier = modifier
        
        // remember keeps the same interaction source across recompositions at this call site.
        clickableModifier = clickableModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = NoRippleClickAction(fragment, message)
        )

        return clickableModifier
    }
}
