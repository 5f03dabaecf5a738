/*
 * Turns a Modifier into one that reacts to clicks without any visual press indication, using the
 * Compose Composer API directly. Each invocation opens a replaceable group and remembers one
 * MutableInteractionSource in the composition. It then applies clickable with that source and no
 * indication, and closes the group again. Clicks reach the caller's callback through
 * InquiryElementInnerOnClick.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal class InquiryElementInnerModifier(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // The start and end group calls must stay paired. The endReplaceableGroup just before
        // return closes this outer group, and traceEventStart is matched by traceEventEnd only
        // while tracing is active.
        composer.startReplaceableGroup(-1143935025)
        if (isTraceInProgress()) {
            traceEventStart(
                -1143935025,
                changed,
                -1,
                "ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable.<anonymous> (Modifier.kt:45)"
            )
        }
        composer.startReplaceableGroup(-1816203519)
        // Interaction source is created once and kept in the composition
        var remembered = composer.rememberedValue()
        // On first composition the slot holds Composer.Empty, so a new source is created and
        // stored. Later recompositions reuse the stored source, which keeps its interaction state
        // across recompositions.
        if (remembered === Composer.Empty) {
            remembered = MutableInteractionSource()
            composer.updateRememberedValue(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        composer.endReplaceableGroup()
        // Passing null as indication suppresses the ripple, and with enabled false clickable
        // ignores taps.
        val clickableModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = null,
            role = null,
            onClick = InquiryElementInnerOnClick(onClick)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return clickableModifier
    }

}
