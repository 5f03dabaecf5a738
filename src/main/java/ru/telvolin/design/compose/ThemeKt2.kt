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
import ru.telvolin.design.compose.provider.PaletteProvider
import ru.telvolin.design.provider.TypographyProvider

/**
 * Светлая цветовая палитра.
 */
val LightColors = ColorPalette(
    // Surface Palettes
    surface1 = SurfacePalette.color1,
    surface2 = SurfacePalette.color2,
    surface3 = SurfacePalette.color3,
    surface4 = SurfacePalette.color4,
    surface5 = SurfacePalette.color5,
    surface6 = SurfacePalette.color6,
    surface7 = SurfacePalette.color7,
    surface8 = SurfacePalette.color8,
    surface9 = SurfacePalette.color9,
    surface10 = SurfacePalette.color10,
    // Neutral Palettes
    neutral1 = NeutralPalette.color1,
    neutral2 = NeutralPalette.color2,
    neutral3 = NeutralPalette.color3,
    neutral4 = NeutralPalette.color4,
    neutral5 = NeutralPalette.color5,
    neutral6 = NeutralPalette.color6,
    neutral7 = NeutralPalette.color7,
    neutral8 = NeutralPalette.color8,
    neutral9 = NeutralPalette.color9,
    neutral10 = NeutralPalette.color10,
    neutral11 = NeutralPalette.color11,
    neutral12 = NeutralPalette.color12,
    neutral13 = NeutralPalette.color13,
    // Brand Palettes
    brand1 = BrandPalette.color1,
    brand2 = BrandPalette.color2,
    brand3 = BrandPalette.color3,
    // StatusPalette Palettes
    success1 = StatusPalette.color1,
    success2 = StatusPalette.color2,
    danger1 = StatusPalette.color3,
    danger2 = StatusPalette.color4,
    warning1 = StatusPalette.color5,
    warning2 = StatusPalette.color6,
    info1 = StatusPalette.color7,
    info2 = StatusPalette.color8,
    // Accent Palettes
    primaryAccent1 = AccentPalette.color1,
    primaryAccent2 = AccentPalette.color2,
    primaryAccent3 = AccentPalette.color3,
    primaryAccent4 = AccentPalette.color4,
    primaryContrast1 = AccentPalette.color9,
    primaryContrast2 = AccentPalette.color10,
    secondaryAccent1 = AccentPalette.color11,
    secondaryAccent2 = AccentPalette.color12,
    // Base Color
    baseWhite = BasePalette.color61,
    // Theme
    isDark = false,
)

/**
 * Темная цветовая палитра.
 */
val DarkColors = ColorPalette(
    // Surface Palettes
    surface1 = SurfacePalette.color11,
    surface2 = SurfacePalette.color12,
    surface3 = SurfacePalette.color13,
    surface4 = SurfacePalette.color14,
    surface5 = SurfacePalette.color15,
    surface6 = SurfacePalette.color16,
    surface7 = SurfacePalette.color17,
    surface8 = SurfacePalette.color18,
    surface9 = SurfacePalette.color19,
    surface10 = SurfacePalette.color20,
    // Neutral Palettes
    neutral1 = NeutralPalette.color14,
    neutral2 = NeutralPalette.color15,
    neutral3 = NeutralPalette.color16,
    neutral4 = NeutralPalette.color17,
    neutral5 = NeutralPalette.color18,
    neutral6 = NeutralPalette.color19,
    neutral7 = NeutralPalette.color20,
    neutral8 = NeutralPalette.color21,
    neutral9 = NeutralPalette.color22,
    neutral10 = NeutralPalette.color23,
    neutral11 = NeutralPalette.color24,
    neutral12 = NeutralPalette.color25,
    neutral13 = NeutralPalette.color26,
    // Brand Palettes
    brand1 = BrandPalette.color4,
    brand2 = BrandPalette.color5,
    brand3 = BrandPalette.color6,
    // StatusPalette Palettes
    success1 = StatusPalette.color9,
    success2 = StatusPalette.color10,
    danger1 = StatusPalette.color11,
    danger2 = StatusPalette.color12,
    warning1 = StatusPalette.color13,
    warning2 = StatusPalette.color14,
    info1 = StatusPalette.color15,
    info2 = StatusPalette.color16,
    // Accent Palettes
    primaryAccent1 = AccentPalette.color5,
    primaryAccent2 = AccentPalette.color6,
    primaryAccent3 = AccentPalette.color7,
    primaryAccent4 = AccentPalette.color8,
    primaryContrast1 = AccentPalette.color13,
    primaryContrast2 = AccentPalette.color14,
    secondaryAccent1 = AccentPalette.color15,
    secondaryAccent2 = AccentPalette.color16,
    // Base Color
    baseWhite = BasePalette.color61,
    // Theme
    isDark = true,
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
    // One flag picks the whole palette. The dark palette maps every slot to a later index of the
    // same source palette, and baseWhite is BasePalette.color61 in both. When typography is passed
    // explicitly, unitType and density are only used by its default value, so they have no effect.
    val colorPalette = if (darkTheme) DarkColors else LightColors
    // Typography is provided outermost, so the palette provider and everything in content can read
    // it.
    TypographyProvider.ProvideTypography(typography) {
        // The palette is provided inside the typography scope, so content sees both the chosen
        // palette and the typography.
        PaletteProvider.ProvidePalette(colorPalette) {
            // Material colors are built from the same darkTheme flag, so Material components and
            // the design palette switch together. Material typography comes from
            // DebugTypography.create() and does not depend on the typography parameter.
            MaterialTheme(
                colors = ContentColors.createColors(darkTheme),
                typography = DebugTypography.create(),
                content = content,
            )
        }
    }
}
