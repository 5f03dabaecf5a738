/*
 * Puts the Material Slider on a fixed 48 dp height and passes every other argument through
 * unchanged, with isEnabled mapped to enabled.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.height
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Material slider on a taller touch area, for picking an amount or a term.
 */
@Composable
fun LargeSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    colors: SliderColors = SliderDefaults.colors()
) {
    // The height is chained after the caller's modifier, so a height the caller has already set
    // takes precedence over the 48 dp.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.height(48.dp),
        enabled = isEnabled,
        valueRange = valueRange,
        colors = colors
    )
}
