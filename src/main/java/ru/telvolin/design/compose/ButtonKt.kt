/*
 * Draws a Material button that shrinks a little while pressed, dims when disabled and takes its
 * height and corner radius from heightState. A remembered pressed flag drives an animated scale.
 * The laid-out size, captured after layout, lets the release handler decide whether the finger
 * lifted inside the button. The three press callbacks go to PressHandler's pressable modifier, and
 * the content is built by showLoadingButton.
 */
package ru.telvolin.design.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.telvolin.design.compose.text.showLoadingButton
import ru.telvolin.design.compose.utils.PressHandler

@Composable
fun AnimatedButton(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(vertical = 0.dp),
    onClick: () -> Unit,
    text: String,
    color: Color? = null,
    heightState: ButtonSize,
    enabledState: EnabledState = EnabledState.DISABLED,
    buttonTypeState: ButtonVariant,
    iconRes: Int? = null,
    enabled: Boolean = true,
) {

    // ============= Animation & press state =============
    val pressedState = remember { mutableStateOf(false) }
    // Example: pressed gives 0.96, so a 48dp-high button is drawn about 46dp high; on release it
    // animates back to 1 over 200 ms.
    val targetScale = when (pressedState.value) {
        true -> 0.96f
        else -> 1f
    }
    val scale = animateFloatAsState(
        targetValue = targetScale,
        animationSpec = tween(200),
    )

    // ============= Button size for bounds check =============
    var buttonSize by remember { mutableStateOf<Size?>(null) }

    // ============= Modifier chain =============
    val sizedModifier = modifier
        .scale(scale.value)
        .alpha(if (!enabled) 0.6f else 1f)
        .height(heightState.height)
        .onGloballyPositioned { coordinates -> buttonSize = coordinates.size.toSize() }

    // ============= Press callbacks =============
    val onPressStart = remember(enabled, pressedState) {
        {
            // The pressed flag changes only while enabled is true, so a disabled button never
            // shrinks.
            if (enabled) {
                pressedState.value = true
            }
        }
    }
    // Release counts as a click only when it happens inside the button bounds
    val onPressEnd: (Float, Float) -> Unit = { x, y ->
        if (enabled) {
            // Cleared before the bounds check, so the scale returns to 1 whether or not the
            // release counts as a click.
            pressedState.value = false
            // Copied to a local because a delegated var cannot be smart-cast after the null check.
            val size = buttonSize
            // Null until the first layout pass, so a release before then never clicks.
            if (size != null) {
                // Edges count as inside: for a 120×48 size, a release at (120, 48) clicks, but one
                // at (60, 49) does not.
                if (x >= 0f && x <= size.width && y >= 0f && y <= size.height) {
                    onClick()
                }
            }
        }
    }
    // Remembered with the same keys as onPressStart, while onPressEnd is rebuilt on every
    // recomposition.
    val onPressCancel = remember(enabled, pressedState) {
        {
            if (enabled) {
                pressedState.value = false
            }
        }
    }

    // pressable is resolved in PressHandler's scope and receives the chain built above plus the
    // three callbacks.
    val pressableModifier = with(PressHandler) { sizedModifier.pressable(onPressStart, onPressEnd, onPressCancel) }

    // onClick is also passed straight to Button, separately from the release check in onPressEnd.
    Button(
        onClick = onClick,
        modifier = pressableModifier,
        enabled = enabled,
        interactionSource = PressHandler.EmptyInteractionSource(),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(heightState.cornerRadius),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonTypeState.getBackgroundColor(),
            disabledBackgroundColor = DesignThemes.colors.disabledBackground(),
        ),
        contentPadding = contentPadding,
    ) {
        showLoadingButton(text, color, enabled, enabledState, buttonTypeState, heightState, iconRes)
    }
}
