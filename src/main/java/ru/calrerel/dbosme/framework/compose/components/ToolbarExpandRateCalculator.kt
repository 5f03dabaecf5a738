/*
 * Exposes an expansion rate and two overloads that turn a collapsed and an expanded value into one
 * text size or dimension.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Dp

/**
 * Implemented only by rememberToolbarExpandRateCalculator in CollapsingToolbar.kt.
 */
internal interface ToolbarExpandRateCalculator {

    val rate: Float

    fun getTargetValue(collapsed: TextUnit, expanded: TextUnit): TextUnit

    fun getTargetValue(collapsed: Dp, expanded: Dp): Dp
}
