/*
 * Builds the app's text scale as eight named groups of Compose text styles, from a large promo
 * tier down to captions, each group being one of the font-set types. A secondary constructor takes
 * a text measure unit and a screen density. It turns fixed numeric sizes into each style's font
 * size and line height through toUnitPixels, with the same unit and density for every style. It
 * then passes the finished groups to the primary constructor. Nothing is stored besides the eight
 * groups, so the unit and density only matter while the object is being built.
 */
package ru.telvolin.design

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import ru.telvolin.design.fonts.BlackBoldWideFontSet
import ru.telvolin.design.fonts.CompactFontSet
import ru.telvolin.design.fonts.ExtendedCompactFontSet
import ru.telvolin.design.fonts.ExtendedFontSet
import ru.telvolin.design.fonts.FontFamilies
import ru.telvolin.design.fonts.FullFontSet
import ru.telvolin.design.fonts.RegularFontSet
import ru.telvolin.design.fonts.RegularTextFontSet
import ru.telvolin.design.fonts.UltraWideFontSet

/**
 * Only these eight properties take part in the generated equals, hashCode, toString and copy. Two
 * instances built with different units or densities are equal only if every resulting style
 * matches. copy can swap one tier, for example caption, without rebuilding the others. The primary
 * constructor is public and takes ready-made sets, so code outside the module builds typography
 * only by supplying all eight sets itself. It cannot use the unit-based defaults below.
 */
data class DesignSystemTypography(
    val promo: UltraWideFontSet,
    val h1: BlackBoldWideFontSet,
    val h2: FullFontSet,
    val h3: RegularFontSet,
    val p1: RegularTextFontSet,
    val p2: ExtendedFontSet,
    val p3: ExtendedCompactFontSet,
    val caption: CompactFontSet
) {
    /**
     * Each set parameter's default reads typographyTextMeasureUnit and density, which Kotlin
     * allows because they are declared first. A caller may override any single set by name and
     * keep the computed defaults for the rest. A default is evaluated only when its argument is
     * omitted, so each call creates new TextStyle objects. Sizes step down by tier as font size
     * over line height: promo 44/44, h1 32/36, h2 24/28, h3 20/24, p1 17/24, p2 14/20, p3 12/16,
     * caption 12/16. Some variants break that pattern. In h3, regular is 20/28. In p1,
     * regularCompact and regularText are 20/28. In p2, the compact and text variants are 17/24. In
     * p3, they are 14/20. Promo uses FontWeight(1000), the top of Compose's allowed 1 to 1000
     * range.
     */
    internal constructor(
        typographyTextMeasureUnit: TextUnitType,
        density: Density,
        promoSet: UltraWideFontSet = UltraWideFontSet(
            ultraWide = TextStyle(
                fontFamily = FontFamilies.display,
                fontWeight = FontWeight(1000),
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 44, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 44,
                    density = density
                )
            ),
            long = TextStyle(
                fontFamily = FontFamilies.quote,
                fontWeight = FontWeight(1000),
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 44, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 44,
                    density = density
                )
            ),
            short = TextStyle(
                fontFamily = FontFamilies.quote,
                fontWeight = FontWeight(1000),
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 44, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 44,
                    density = density
                )
            )
        ),
        h1Set: BlackBoldWideFontSet = BlackBoldWideFontSet(
            black = TextStyle(
                fontFamily = FontFamilies.headline,
                fontWeight = FontWeight.Black,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 32, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 36,
                    density = density
                )
            ),
            bold = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 32, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 36,
                    density = density
                )
            ),
            wide = TextStyle(
                fontFamily = FontFamilies.small,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 32, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 36,
                    density = density
                )
            )
        ),
        h2Set: FullFontSet = FullFontSet(
            black = TextStyle(
                fontFamily = FontFamilies.headline,
                fontWeight = FontWeight.Black,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            ),
            bold = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            ),
            medium = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            ),
            compact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            ),
            wide = TextStyle(
                fontFamily = FontFamilies.small,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            )
        ),
        h3Set: RegularFontSet = RegularFontSet(
            bold = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            medium = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            regular = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            ),
            compact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            wide = TextStyle(
                fontFamily = FontFamilies.small,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            )
        ),
        p1Set: RegularTextFontSet = RegularTextFontSet(
            bold = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            medium = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            regular = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            regularCompact = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            ),
            regularText = TextStyle(
                fontFamily = FontFamilies.counter,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 28,
                    density = density
                )
            )
        ),
        p2Set: ExtendedFontSet = ExtendedFontSet(
            bold = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            medium = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            regular = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            mediumUppercase = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            boldCompact = TextStyle(
                fontFamily = FontFamilies.label,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            mediumCompact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            regularCompact = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            ),
            regularText = TextStyle(
                fontFamily = FontFamilies.counter,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 24,
                    density = density
                )
            )
        ),
        p3Set: ExtendedCompactFontSet = ExtendedCompactFontSet(
            bold = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            medium = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            mediumUppercase = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            regular = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            boldCompact = TextStyle(
                fontFamily = FontFamilies.label,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            mediumCompact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            mediumUppercaseCompact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            regularCompact = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            ),
            regularText = TextStyle(
                fontFamily = FontFamilies.counter,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 20,
                    density = density
                )
            )
        ),
        captionSet: CompactFontSet = CompactFontSet(
            boldCompact = TextStyle(
                fontFamily = FontFamilies.label,
                fontWeight = FontWeight.Bold,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            mediumCompact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Medium,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            mediumUppercaseCompact = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            ),
            regularCompact = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.Normal,
                fontSize = typographyTextMeasureUnit.toUnitPixels(value = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    value = 16,
                    density = density
                )
            )
        )
    ) : this(
        promo = promoSet,
        h1 = h1Set,
        h2 = h2Set,
        h3 = h3Set,
        p1 = p1Set,
        p2 = p2Set,
        p3 = p3Set,
        caption = captionSet
    )
}
