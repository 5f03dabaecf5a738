/*
 * Converts an Int into a Compose TextUnit: for SP the value is used as sp directly, and otherwise
 * it is treated as dp and turned into sp through the given Density, e.g. 16 at font scale 2
 * becomes 8.sp.
 */
package ru.telvolin.design

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun TextUnitType.toUnitPixels(
    value: Int,
    density: Density,
): TextUnit {
    return if (this == TextUnitType.SP) value.sp else value.dpToPixels(density)
}

fun Int.dpToPixels(density: Density): TextUnit = with(density) { this@dpToPixels.dp.toSp() }
