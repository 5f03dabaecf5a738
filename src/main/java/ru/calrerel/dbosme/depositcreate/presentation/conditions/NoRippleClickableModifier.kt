/*
 * Builds a clickable modifier that draws no ripple and sends each click to NoRippleClickAction. It
 * works directly with the Composer. It opens a replaceable group, keeps one
 * MutableInteractionSource in the composition slot, and passes null as the indication. Every start
 * group call is matched by an end group call in the same order, and the slot table depends on
 * that.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

internal class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val fragment: DepositCreateFragment,
    private val focusManager: FocusManager,
    private val onClick: (DepositConditions.Conditions) -> Unit,
    private val conditions: DepositConditions.Conditions,
) : Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(modifier: Modifier, composableOs: Composer, composableIndex: Int): Modifier {
        composableOs.startReplaceableGroup(-1143935025)
        if (isTraceInProgress()) {
            traceEventStart(-1143935025, composableIndex,
                -1,
                "ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable.<anonymous> (Modifier.kt:45)")
        }
        composableOs.startReplaceableGroup(-1816203519)
        // Remembered interaction source, created once per composition slot
        var interactionOs = composableOs.rememberedValue()
        // Composer.Empty marks an unfilled slot on first composition. Later recompositions reuse
        // the stored source instead of creating a new one.
        if (interactionOs === Composer.Empty) {
            interactionOs = MutableInteractionSource()
            composableOs.updateRememberedValue(interactionOs)
        }
        composableOs.endReplaceableGroup()

        // The arguments in order are the interaction source, a null indication (so no ripple),
        // enabled, a null label, a null role, and the click action.
        val clicksState = modifier.clickable(
            interactionOs as MutableInteractionSource, null, enabled, null, null,
            NoRippleClickAction(fragment, focusManager, onClick, conditions)
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        // Closes the outer group opened at the start of invoke.
        composableOs.endReplaceableGroup()

        return clicksState
    }
}
