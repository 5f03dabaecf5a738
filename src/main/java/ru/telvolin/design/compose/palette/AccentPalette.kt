/*
 * Sixteen opaque colors held as shared constants, each with alpha FF. The values repeat in blocks:
 * color13 to color16 equal color1 to color4, and color9 to color12 equal color5 to color8.
 */
package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

object AccentPalette {
    val color1 = Color(0xFF007CFF)
    val color10 = Color(0xFF74DF8B)
    val color11 = Color(0xFFFAD67D)
    val color12 = Color(0xFFFA8A64)
    val color13 = Color(0xFF007CFF)
    val color14 = Color(0xFF26CD58)
    val color15 = Color(0xFFFAC031)
    val color16 = Color(0xFFF95721)
    val color2 = Color(0xFF26CD58)
    val color3 = Color(0xFFFAC031)
    val color4 = Color(0xFFF95721)
    val color5 = Color(0xFF45B6FC)
    val color6 = Color(0xFF74DF8B)
    val color7 = Color(0xFFFAD67D)
    val color8 = Color(0xFFFA8A64)
    val color9 = Color(0xFF45B6FC)
}
