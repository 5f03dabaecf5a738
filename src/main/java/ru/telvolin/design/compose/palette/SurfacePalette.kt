/*
 * Twenty opaque colors held as shared constants, declared in text order of their names. Several
 * repeat: color1 and color15; color5 and color11; color8 and color19; color9 and color18; color4,
 * color10 and color13; and color3, color14 and color20.
 */
package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

object SurfacePalette {
    val color1 = Color(0xFF000000)
    val color10 = Color(0xFF969FA8)
    val color11 = Color(0xFFFFFFFF)
    val color12 = Color(0xFFFAFAFA)
    val color13 = Color(0xFF969FA8)
    val color14 = Color(0xFF626C77)
    val color15 = Color(0xFF000000)
    /**
     * color16 and color19 hold the same values as AccentPalette color6 and color1, but as separate
     * constants.
     */
    val color16 = Color(0xFF74DF8B)
    val color17 = Color(0xFFFFA080)
    val color18 = Color(0xFF45B6FC)
    val color19 = Color(0xFF007CFF)
    val color2 = Color(0xFF1D2023)
    val color20 = Color(0xFF626C77)
    val color3 = Color(0xFF626C77)
    val color4 = Color(0xFF969FA8)
    val color5 = Color(0xFFFFFFFF)
    val color6 = Color(0xFF12B23F)
    val color7 = Color(0xFFEB4A13)
    val color8 = Color(0xFF007CFF)
    val color9 = Color(0xFF45B6FC)
}
