/*
 * Supplies the base Compose colours as read-only properties of a single object. Every value is a
 * hex literal that starts with 0xFF. Such a literal is too large for Int, so Kotlin types it as
 * Long, and the Long Color factory reads it as an opaque ARGB colour.
 */
package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

/**
 * Sixty-one colors.
 */
object BasePalette {
    /**
     * Some values recur in other palettes as separate fields: color17 equals AccentPalette.color1,
     * color6 equals BrandPalette.color2, and color61 equals StatusPalette.color1. Editing one here
     * does not change those.
     */
    val color1 = Color(0xFF000000)
    /**
     * Declared in string order of names, so color10 follows color1 and color2 comes after color19.
     */
    val color10 = Color(0xFFFFFFFF)
    val color11 = Color(0xFF002094)
    val color12 = Color(0xFF003DB7)
    val color13 = Color(0xFF014FCE)
    val color14 = Color(0xFF6384E0)
    val color15 = Color(0xFFE7EAFA)
    val color16 = Color(0xFF0048AA)
    val color17 = Color(0xFF007CFF)
    val color18 = Color(0xFF0097FD)
    /**
     * color19 holds the same value as AccentPalette.color5 and color9 and as SurfacePalette.color9
     * and color18, each kept in its own field.
     */
    val color19 = Color(0xFF45B6FC)
    /**
     * color2 shares its value with StatusPalette.color2 and with NeutralPalette.color7 and
     * color15.
     */
    val color2 = Color(0xFF1D2023)
    val color20 = Color(0xFFE1F3FE)
    val color21 = Color(0xFF00724D)
    val color22 = Color(0xFF03A17B)
    val color23 = Color(0xFF00C19B)
    val color24 = Color(0xFF00D9BC)
    val color25 = Color(0xFFDFF9F5)
    val color26 = Color(0xFF027722)
    val color27 = Color(0xFF04AA42)
    /**
     * color28, color29, color37 and color43 repeat AccentPalette.color2, color6, color3 and
     * color4, so an edit here has to be copied there by hand to keep them equal.
     */
    val color28 = Color(0xFF26CD58)
    val color29 = Color(0xFF74DF8B)
    val color3 = Color(0xFF2C3135)
    val color30 = Color(0xFFE8FAEB)
    val color31 = Color(0xFF808201)
    val color32 = Color(0xFFA6C100)
    val color33 = Color(0xFFC1EB1D)
    val color34 = Color(0xFFD3F36B)
    val color35 = Color(0xFFF8FEE7)
    val color36 = Color(0xFFF37F19)
    val color37 = Color(0xFFFAC031)
    val color38 = Color(0xFFFBE739)
    val color39 = Color(0xFFFDF177)
    val color4 = Color(0xFF434A51)
    val color40 = Color(0xFFFFFDE8)
    val color41 = Color(0xFFBA360A)
    val color42 = Color(0xFFE04A17)
    val color43 = Color(0xFFF95721)
    /**
     * color44 has the same value as SurfacePalette.color17.
     */
    val color44 = Color(0xFFFFA080)
    val color45 = Color(0xFFFBE9E7)
    val color46 = Color(0xFF8E003F)
    val color47 = Color(0xFFC51345)
    val color48 = Color(0xFFEA1F49)
    val color49 = Color(0xFFF55F7E)
    val color5 = Color(0xFF626C77)
    val color50 = Color(0xFFFFE4E9)
    val color51 = Color(0xFF7F3363)
    val color52 = Color(0xFFBB4079)
    val color53 = Color(0xFFE54887)
    val color54 = Color(0xFFE677AD)
    val color55 = Color(0xFFF9E7F0)
    val color56 = Color(0xFF471C61)
    val color57 = Color(0xFF6D2D79)
    val color58 = Color(0xFF883888)
    val color59 = Color(0xFFA86EA7)
    val color6 = Color(0xFF969FA8)
    val color60 = Color(0xFFF0E7F0)
    val color61 = Color(0xFFFF0032)
    val color7 = Color(0xFFBBC1C7)
    val color8 = Color(0xFFE2E5EB)
    /**
     * color9 matches StatusPalette.color3 and NeutralPalette.color5 and color11.
     */
    val color9 = Color(0xFFF2F3F7)
}
