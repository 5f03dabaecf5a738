package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

/**
 * Repeated values: color1, 6 and 9; color5, 10 and 14; color8 and 16; color11, 12 and 13. color1
 * also matches BasePalette.color61 and color11 matches NeutralPalette.color17, each as a separate
 * copy.
 */
object StatusPalette {
    val color1 = Color(0xFFFF0032)
    val color10 = Color(0xFFFFFFFF)
    /**
     * color8, color11 to color13 and color16 use Color with an int; the rest use Color with a long.
     */
    val color11 = Color(1501531289)
    val color12 = Color(1501531289)
    val color13 = Color(1501531289)
    val color14 = Color(0xFFFFFFFF)
    val color15 = Color(0xFF58616B)
    val color16 = Color(352321535)
    val color2 = Color(0xFF1D2023)
    val color3 = Color(0xFFF2F3F7)
    val color4 = Color(0x80BCC3D0)
    val color5 = Color(0xFFFFFFFF)
    val color6 = Color(0xFFFF0032)
    val color7 = Color(0xFFAEB5BD)
    val color8 = Color(352321535)
    val color9 = Color(0xFFFF0032)
}
