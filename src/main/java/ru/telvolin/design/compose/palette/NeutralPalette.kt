package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

/**
 * Values come from two Color factories: one takes a long, one an int. Literals above 2147483647 only
 * fit the long form, so keep each value with the factory it uses.
 */
object NeutralPalette {
    /**
     * Several slots share a value: color1, 2, 3, 6 and 20; color5 and 11; color7 and 15; color9
     * and 13; color14 and 24; color18 and 19. Each is a separate field, so changing one does not
     * move its twins.
     */
    val color1 = Color(0xFFFFFFFF)
    val color10 = Color(0xEBFFFFFF)
    val color11 = Color(0xFFF2F3F7)
    val color12 = Color(0xFFF8F8FB)
    val color13 = Color(1086112720)
    val color14 = Color(0xFF000000)
    val color15 = Color(0xFF1D2023)
    val color16 = Color(0xFF2C3135)
    val color17 = Color(1501531289)
    val color18 = Color(1080192119)
    val color19 = Color(1080192119)
    val color2 = Color(0xFFFFFFFF)
    val color20 = Color(0xFFFFFFFF)
    val color21 = Color(0x991D2023)
    val color22 = Color(871560183)
    val color23 = Color(0xEB000000)
    val color24 = Color(0xFF000000)
    val color25 = Color(643984503)
    val color26 = Color(444566681)
    val color3 = Color(0xFFFFFFFF)
    val color4 = Color(0x80BCC3D0)
    val color5 = Color(0xFFF2F3F7)
    val color6 = Color(0xFFFFFFFF)
    val color7 = Color(0xFF1D2023)
    val color8 = Color(1713184803)
    val color9 = Color(1086112720)
}
