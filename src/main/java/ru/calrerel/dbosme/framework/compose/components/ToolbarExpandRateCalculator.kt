package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Private to this file, so it can only be implemented here.
 */
private interface ToolbarExpandRateCalculator {

    val rate: Float

    fun getTargetValue(collapsed: Color, expanded: Color): Color

    fun getTargetValue(collapsed: Dp, expanded: Dp): Dp
}
