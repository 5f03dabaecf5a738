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
 * Holds the eight font sets of the design system, one per text role, from promo down to caption.
 * Only these eight primary-constructor properties take part in the generated equals, hashCode,
 * toString, copy and componentN functions, so two instances are equal exactly when every set is
 * equal. The internal constructor below stays outside that contract, because its unit and density
 * parameters are not kept as properties. All eight properties are val and none is nullable, so
 * every instance always carries a full set for each role. copy can swap one set, for example
 * copy(caption = otherSet), and leaves the other seven as they are. The same set objects are
 * shared with the original instance, so nothing is rebuilt. Each property has its own font-set
 * type, which stops one role's set from being passed where another is expected. A set of the wrong
 * kind fails to compile instead of showing up later as wrongly sized text.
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
    internal constructor(
        typographyTextMeasureUnit: TextUnitType,
        density: Density,
        promoSet: UltraWideFontSet = UltraWideFontSet(
            semibold11 = TextStyle(
                fontFamily = FontFamilies.display,
                fontWeight = FontWeight(1000),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 44, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 44,
                    density = density
                )
            ),
            bold13 = TextStyle(
                fontFamily = FontFamilies.quote,
                fontWeight = FontWeight(1000),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 44, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 44,
                    density = density
                )
            ),
            regular13 = TextStyle(
                fontFamily = FontFamilies.quote,
                fontWeight = FontWeight(1000),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 44, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 44,
                    density = density
                )
            )
        ),
        h1Set: BlackBoldWideFontSet = BlackBoldWideFontSet(
            asset32 = TextStyle(
                fontFamily = FontFamilies.headline,
                fontWeight = FontWeight.b.a(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 32, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 36,
                    density = density
                )
            ),
            assetMedium32 = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 32, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 36,
                    density = density
                )
            ),
            demiBold32 = TextStyle(
                fontFamily = FontFamilies.small,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 32, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 36,
                    density = density
                )
            )
        ),
        h2Set: FullFontSet = FullFontSet(
            asset24 = TextStyle(
                fontFamily = FontFamilies.headline,
                fontWeight = FontWeight.b.a(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            ),
            assetMedium24 = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            ),
            demiBold24 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            ),
            demiBold20 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            ),
            demiBold17 = TextStyle(
                fontFamily = FontFamilies.small,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 24, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            )
        ),
        h3Set: RegularFontSet = RegularFontSet(
            asset20 = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            assetMedium20 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold20 = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            ),
            demiBold17 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold15 = TextStyle(
                fontFamily = FontFamilies.small,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            )
        ),
        p1Set: RegularTextFontSet = RegularTextFontSet(
            assetMedium17 = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold17 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold15 = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold14 = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            ),
            demiBold11 = TextStyle(
                fontFamily = FontFamilies.counter,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 20, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 28,
                    density = density
                )
            )
        ),
        p2Set: ExtendedFontSet = ExtendedFontSet(
            assetMedium14 = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold14 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold13 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold12 = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold10 = TextStyle(
                fontFamily = FontFamilies.label,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold9 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold8 = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            ),
            demiBold7 = TextStyle(
                fontFamily = FontFamilies.counter,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 17, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 24,
                    density = density
                )
            )
        ),
        p3Set: ExtendedCompactFontSet = ExtendedCompactFontSet(
            assetMedium12 = TextStyle(
                fontFamily = FontFamilies.title,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold12 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold11 = TextStyle(
                fontFamily = FontFamilies.subtitle,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold10 = TextStyle(
                fontFamily = FontFamilies.body,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold9 = TextStyle(
                fontFamily = FontFamilies.label,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold8 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold7 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold6 = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            ),
            demiBold5 = TextStyle(
                fontFamily = FontFamilies.counter,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 14, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 20,
                    density = density
                )
            )
        ),
        captionSet: CompactFontSet = CompactFontSet(
            demiBold11 = TextStyle(
                fontFamily = FontFamilies.label,
                fontWeight = FontWeight.b.b(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold10 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.d(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold9 = TextStyle(
                fontFamily = FontFamilies.overline,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
                    density = density
                )
            ),
            demiBold8 = TextStyle(
                fontFamily = FontFamilies.button,
                fontWeight = FontWeight.b.e(),
                fontSize = typographyTextMeasureUnit.toUnitPixels(fontSize = 12, density = density),
                lineHeight = typographyTextMeasureUnit.toUnitPixels(
                    fontSize = 16,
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
