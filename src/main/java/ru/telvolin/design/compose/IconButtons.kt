/*
 * Draws an icon button whose background and tint come from the variant when enabled and from fixed
 * palette slots when disabled. A remembered pressed flag drives a 200 ms scale animation down to
 * 96%. The size measured at layout lets the release handler call onClick only when the pointer
 * lifts within the box. A clickable modifier adds Button semantics and its own onClick path. At
 * most one image is drawn: a painter resource if iconId is set, else a vector resource, else
 * nothing.
 */
package ru.telvolin.design.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.toSize
import ru.telvolin.design.compose.enums.ButtonVariant2
import ru.telvolin.design.compose.enums.IconButtonSize
import ru.telvolin.design.compose.utils.PressHandler

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    iconId: Int? = null,
    vectorId: Int? = null,
    iconButtonSize: IconButtonSize,
    iconButtonType: ButtonVariant2,
    enabled: Boolean = true
) {
    val pressed = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (pressed.value) 0.96f else 1f,
        animationSpec = tween(200)
    )

    // This is a plain local captured by the layout callback and the release lambda. It stays null
    // until layout reports a size, and until then a release never calls onClick.
    var bounds: Size? = null

    // A disabled button uses palette slot color30 regardless of variant.
    val backgroundColor =
        if (enabled) iconButtonType.getBackgroundColor()
        else DesignThemes.colors.color30

    // A disabled icon is tinted with color25 regardless of variant.
    val tintColor =
        if (enabled) iconButtonType.getIconColor()
        else DesignThemes.colors.color25

    Box(
        modifier = with(PressHandler) {
            // scale comes before size and background, so the whole painted box shrinks while
            // pressed. A disabled button is also dimmed to 60% alpha.
            modifier
                .scale(scale)
                .alpha(if (enabled) 1f else 0.6f)
                .size(iconButtonSize.size)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(iconButtonSize.cornerRadius)
                )
                .onGloballyPositioned {
                    // Converts the measured size in pixels to a float Size so it can be compared
                    // with the float release coordinates.
                    bounds = it.size.toSize()
                }
                .pressable(
                    onPressed = { if (enabled) pressed.value = true },
                    // Fires onClick only when the press is released inside the button bounds
                    onReleased = { x, y ->
                        if (enabled) {
                            // The flag is reset before the bounds check, so the button springs
                            // back even when the release lands outside.
                            pressed.value = false
                            val size = bounds
                            // Example: a 40 dp button at density 2 measures 80 px. A release at
                            // x=79 is inside and clicks, while x=85 is outside and only resets the
                            // scale.
                            if (size != null &&
                                x in 0f..size.width &&
                                y in 0f..size.height
                            ) {
                                onClick()
                            }
                        }
                    },
                    onCanceled = { if (enabled) pressed.value = false }
                )
        }
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // iconId takes precedence, and vectorId is used only when iconId is null.
        iconId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                colorFilter = ColorFilter.tint(tintColor)
            )
        } ?: vectorId?.let {
            Image(
                imageVector = ImageVector.vectorResource(it),
                contentDescription = null,
                colorFilter = ColorFilter.tint(tintColor)
            )
        }
    }
}
