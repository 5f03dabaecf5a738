/*
 * Defines two fixed color palettes and a composable theme that picks one of them and wraps content
 * in typography, the design palette and MaterialTheme. LightColors and DarkColors fill the same
 * forty-three slots from the palette objects, and the dark set takes the later entries of each
 * palette. Both share BasePalette.color61 for the last slot and differ in enabled, which is true
 * only for the dark set. The theme reads only darkTheme to choose between them, so callers switch
 * colors by passing that flag.
 */
package ru.telvolin.design.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import ru.telvolin.design.DesignSystemTypography
import ru.telvolin.design.TextUnitType
import ru.telvolin.design.compose.palette.AccentPalette
import ru.telvolin.design.compose.palette.BasePalette
import ru.telvolin.design.compose.palette.BrandPalette
import ru.telvolin.design.compose.palette.NeutralPalette
import ru.telvolin.design.compose.palette.StatusPalette
import ru.telvolin.design.compose.palette.SurfacePalette
import ru.telvolin.design.compose.provider.ProvidePalette
import ru.telvolin.design.provider.ProvideTypography

/**
 * Светлая цветовая палитра.
 */
val LightColors = ColorPalette(
    // Surface Palettes
    color1 = SurfacePalette.color1,
    color2 = SurfacePalette.color2,
    color3 = SurfacePalette.color3,
    color4 = SurfacePalette.color4,
    color5 = SurfacePalette.color5,
    color6 = SurfacePalette.color6,
    color7 = SurfacePalette.color7,
    color8 = SurfacePalette.color8,
    color9 = SurfacePalette.color9,
    color10 = SurfacePalette.color10,
    // Neutral Palettes
    color11 = NeutralPalette.color1,
    color12 = NeutralPalette.color2,
    color13 = NeutralPalette.color3,
    color14 = NeutralPalette.color4,
    color15 = NeutralPalette.color5,
    color16 = NeutralPalette.color6,
    color17 = NeutralPalette.color7,
    color18 = NeutralPalette.color8,
    color19 = NeutralPalette.color9,
    color20 = NeutralPalette.color10,
    color21 = NeutralPalette.color11,
    color22 = NeutralPalette.color12,
    color23 = NeutralPalette.color13,
    // Brand Palettes
    color24 = BrandPalette.color1,
    color25 = BrandPalette.color2,
    color26 = BrandPalette.color3,
    // StatusPalette Palettes
    color27 = StatusPalette.color1,
    color28 = StatusPalette.color2,
    color29 = StatusPalette.color3,
    color30 = StatusPalette.color4,
    color31 = StatusPalette.color5,
    color32 = StatusPalette.color6,
    color33 = StatusPalette.color7,
    color34 = StatusPalette.color8,
    // Accent Palettes
    color35 = AccentPalette.color1,
    color36 = AccentPalette.color2,
    color37 = AccentPalette.color3,
    color38 = AccentPalette.color4,
    color39 = AccentPalette.color9,
    color40 = AccentPalette.color10,
    color41 = AccentPalette.color11,
    color42 = AccentPalette.color12,
    // Base Color
    color43 = BasePalette.color61,
    // Theme
    enabled = false,
)

/**
 * Темная цветовая палитра.
 */
val DarkColors = ColorPalette(
    // Surface Palettes
    color1 = SurfacePalette.color11,
    color2 = SurfacePalette.color12,
    color3 = SurfacePalette.color13,
    color4 = SurfacePalette.color14,
    color5 = SurfacePalette.color15,
    color6 = SurfacePalette.color16,
    color7 = SurfacePalette.color17,
    color8 = SurfacePalette.color18,
    color9 = SurfacePalette.color19,
    color10 = SurfacePalette.color20,
    // Neutral Palettes
    color11 = NeutralPalette.color14,
    color12 = NeutralPalette.color15,
    color13 = NeutralPalette.color16,
    color14 = NeutralPalette.color17,
    color15 = NeutralPalette.color18,
    color16 = NeutralPalette.color19,
    color17 = NeutralPalette.color20,
    color18 = NeutralPalette.color21,
    color19 = NeutralPalette.color22,
    color20 = NeutralPalette.color23,
    color21 = NeutralPalette.color24,
    color22 = NeutralPalette.color25,
    color23 = NeutralPalette.color26,
    // Brand Palettes
    color24 = BrandPalette.color4,
    color25 = BrandPalette.color5,
    color26 = BrandPalette.color6,
    // StatusPalette Palettes
    color27 = StatusPalette.color9,
    color28 = StatusPalette.color10,
    color29 = StatusPalette.color11,
    color30 = StatusPalette.color12,
    color31 = StatusPalette.color13,
    color32 = StatusPalette.color14,
    color33 = StatusPalette.color15,
    color34 = StatusPalette.color16,
    // Accent Palettes
    color35 = AccentPalette.color5,
    color36 = AccentPalette.color6,
    color37 = AccentPalette.color7,
    color38 = AccentPalette.color8,
    color39 = AccentPalette.color13,
    color40 = AccentPalette.color14,
    color41 = AccentPalette.color15,
    color42 = AccentPalette.color16,
    // Base Color
    color43 = BasePalette.color61,
    // Theme
    enabled = true,
)

/**
 * Тема дизайн системы публичная.
 *
 * @param unitType задает используемые единицы измерения для типографики, SP по умолчанию
 * @param density размер используемой плотности экрана [Density], для возможности переопределения
 */
@Composable
public fun MtsTheme(
    unitType: TextUnitType = TextUnitType.SP,
    density: Density = LocalDensity.current,
    darkTheme: Boolean = isSystemInDarkTheme(),
    typography: DesignSystemTypography = DesignSystemTypography(unitType, density),
    content: @Composable () -> Unit,
) {
    // The two palettes are top-level values, so every call shares the same two instances, and
    // changing darkTheme between recompositions swaps the whole set at once. Because enabled is
    // true only in DarkColors, the provided palette also carries which mode was chosen.
    val colorPalette = if (darkTheme) DarkColors else LightColors
    // Typography is provided outside the palette, so MaterialTheme and content sit inside both.
    // The typography default is built from unitType and density only when the caller does not pass
    // typography. When a caller passes its own typography, unitType and density have no effect,
    // and density otherwise defaults to LocalDensity.current read at the call site.
    ProvideTypography(typography) {
        // Example: with darkTheme left at its default and the system in dark mode,
        // isSystemInDarkTheme() returns true. This wraps content with DarkColors, whose color27 is
        // StatusPalette.color9 rather than the light StatusPalette.color1.
        ProvidePalette(colorPalette) {
            // Material colors are built from the same darkTheme flag, so Material components and
            // the design palette switch together. Material typography comes from
            // debugTypography() and does not depend on the typography parameter.
            MaterialTheme(
                colors = ContentColors.createColors(darkTheme),
                typography = debugTypography(),
                content = content,
            )
        }
    }
}
