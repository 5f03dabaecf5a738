/*
 * Compose modifier extensions: one swallows pointer input, one makes a click target with no
 * ripple, and one paints an animated placeholder shimmer. The shimmer measures itself through
 * onSizeChanged and writes that size into remembered state, so the gradient sweep follows the
 * latest layout.
 */
package ru.calrerel.dbosme.framework.compose.extensions

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

fun Modifier.gesturesDisabled(disabled: Boolean = true): Modifier {
    return pointerInput(disabled) {
        // pointerInput restarts its block when disabled changes, so switching to false ends the
        // consuming loop and lets gestures through again.
        if (disabled) {
            awaitPointerEventScope {
                while (true) {
                    // The Initial pass reaches this node before its children, so consuming here
                    // hides each change from child handlers.
                    awaitPointerEvent(pass = PointerEventPass.Initial)
                        .changes
                        .forEach { it.consume() }
                }
            }
        }
    }
}

fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

fun Modifier.shimmerEffect(
    placeholderBgColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral700 },
    shimmerColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral800 },
    animationDurationMs: Int = 1000
): Modifier = composed {
    // Size starts at zero, so the sweep runs from 0 to 0 until onSizeChanged reports a real size.
    var size by remember { mutableStateOf(IntSize.Zero) }

    val transition = rememberInfiniteTransition()
    // For an element 100 px wide, the gradient start moves from -200 to 200 px in each cycle.
    val translation = transition.animateFloat(
        initialValue = -2 * size.width.toFloat(),
        targetValue = 2 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(tween(animationDurationMs))
    )

    background(
        brush = Brush.linearGradient(
            colors = listOf(placeholderBgColor(), shimmerColor(), placeholderBgColor()),
            start = Offset(translation.value, 0f),
            end = Offset(translation.value + size.width, size.height.toFloat())
        )
    ).onSizeChanged { intSize ->
        size = intSize
    }
}
