/*
 * Draws a selectable row: a ring indicator painted on a Canvas, the caller's content filling the
 * free width, and an optional trailing icon. The ring colour is picked from the config by state
 * priority and animated on change. The stroke width and radius switch together between the
 * selected and unselected border widths. Clicks are turned off while disabled or in error.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable

@Composable
fun RadioButtonCell2(
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    config: RadioButtonCell2Config = RadioButtonCell2Config.Default,
    isEnabled: Boolean = true,
    hasError: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Order sets priority: disabled beats error, and error beats selection, so a disabled selected
    // cell still gets the disabled colour.
    val color = when {
        !isEnabled -> config.getDisabledColor()
        hasError -> config.getErrorColor()
        !isSelected -> config.getUnselectedColor()
        else -> config.getSelectedColor()
    }
    val borderColor by animateColorAsState(color)

    // Radius of the ring's centre line, so the stroke stays inside the indicator bounds
    val borderRadius = remember(isSelected, hasError) {
        // The error state keeps the thin unselected ring even when selected. Example:
        // indicatorSize 20.dp with a selected border of 6.dp gives 10 - 3 = 7.dp, so the stroke's
        // outer edge lands exactly at 10.dp.
        config.indicatorSize / 2 - if (isSelected && !hasError) {
            config.selectedIndicatorBorder / 2
        } else {
            config.unselectedIndicatorBorder / 2
        }
    }

    // Uses the same condition as the radius above, so width and radius always match each other.
    val borderWidth = remember(isSelected, hasError) {
        if (isSelected && !hasError) config.selectedIndicatorBorder
        else config.unselectedIndicatorBorder
    }

    // The click handler is enabled only when isEnabled is true and hasError is false, so a row in
    // error ignores taps.
    Row(
        modifier = modifier
            .padding(config.outerPaddings)
            .noRippleClickable(
                enabled = isEnabled && !hasError,
                onClick = onClick,
            ),
        verticalAlignment = config.verticalAlignment,
        horizontalArrangement = Arrangement.spacedBy(config.horizontalArrangement),
    ) {
        Canvas(
            modifier = Modifier
                .size(config.indicatorSize),
        ) {
            // With no center given, the circle is centred in the canvas of size indicatorSize.
            drawCircle(
                color = borderColor,
                radius = borderRadius.toPx(),
                style = Stroke(width = borderWidth.toPx()),
            )
        }
        // weight(1f) lets the content take all leftover width, which pushes the icon to the row's
        // end.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
        icon?.invoke()
    }
}
