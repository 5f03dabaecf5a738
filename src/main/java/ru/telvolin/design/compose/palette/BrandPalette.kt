/*
 * Six opaque colors, all with alpha FF; color2 and color5 hold the same value.
 */
package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

object BrandPalette {
    val color1 = Color(0xFF000000)
    val color2 = Color(0xFF969FA8)
    val color3 = Color(0xFFBBC1C7)
    val color4 = Color(0xFFFFFFFF)
    val color5 = Color(0xFF969FA8)
    val color6 = Color(0xFF626C77)
}
