/*
 * Holds collapsed and expanded values for toolbar height, start padding and font size. By default
 * the height goes from 56 to 112 dp and the font from 20 to 32 sp.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class CollapsingToolbarConfig(
    val collapsedToolbarHeight: Dp = 56.dp,
    val expandedToolbarHeight: Dp = 112.dp,
    val collapsedStartPadding: Dp = 72.dp,
    val expandedStartPadding: Dp = 20.dp,
    val iconButtonStartPadding: Dp = 0.dp,
    val collapsedFontSize: TextUnit = 20.sp,
    val expandedFontSize: TextUnit = 32.sp
)
