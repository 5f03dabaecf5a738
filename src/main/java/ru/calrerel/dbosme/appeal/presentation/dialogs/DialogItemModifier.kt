/*
 * Builds a modifier that makes one dialog row clickable with no press indication and routes taps
 * to DialogItemClick for that row. When enabled is false, the row ignores taps.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel

//кликабельность элемента без ripple-индикации
private class DialogItemModifier(
    private val enabled: Boolean,
    private val fragment: DialogsFragment,
    private val dialog: MessageListUiModel
) : (@Composable (Modifier) -> Modifier) {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // remember keeps one interaction source across recompositions; a new source on each pass
        // would drop any press that is in progress.
        val interactionSource = remember { MutableInteractionSource() }
        // The interaction source is still passed, even though indication is null, because this
        // clickable overload takes both.
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = DialogItemClick(fragment, dialog)
        )
    }
}
