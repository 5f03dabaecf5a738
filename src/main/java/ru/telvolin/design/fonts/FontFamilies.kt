/*
 * Builds a Compose FontFamily for each text style from the font resource ids in TypographyFonts.
 * Because the families live on a single object, every caller, and every recomposition, gets the
 * same instance instead of a newly built family. Font without a weight declares the normal weight
 * and normal style. Compose then matches each requested weight against these two declared weights.
 */
package ru.telvolin.design.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import ru.telvolin.design.compose.typography.TypographyFonts

/**
 * Built once, when the class first loads. Each family captures the TypographyFonts id current at
 * that moment, so later reassigning those public fields has no effect here. All properties are
 * read-only.
 */
object FontFamilies {
    // Each family pairs the default-weight font with a bold weight of the same font resource.
    val display: FontFamily = FontFamily(Font(TypographyFonts.display), Font(TypographyFonts.display, FontWeight.Bold))
    /**
     * Weight requests resolve by the usual closest-match rule. A request for W600 or W700 takes
     * the Bold entry, W500 and W300 take the normal one, and W900 falls back to Bold.
     */
    val headline: FontFamily = FontFamily(Font(TypographyFonts.headline), Font(TypographyFonts.headline, FontWeight.Bold))
    val title: FontFamily = FontFamily(Font(TypographyFonts.title), Font(TypographyFonts.title, FontWeight.Bold))
    val subtitle: FontFamily = FontFamily(Font(TypographyFonts.subtitle), Font(TypographyFonts.subtitle, FontWeight.Bold))
    val body: FontFamily = FontFamily(Font(TypographyFonts.body), Font(TypographyFonts.body, FontWeight.Bold))
    val caption: FontFamily = FontFamily(Font(TypographyFonts.caption), Font(TypographyFonts.caption, FontWeight.Bold))
    val label: FontFamily = FontFamily(Font(TypographyFonts.label), Font(TypographyFonts.label, FontWeight.Bold))
    val overline: FontFamily = FontFamily(Font(TypographyFonts.overline), Font(TypographyFonts.overline, FontWeight.Bold))
    val button: FontFamily = FontFamily(Font(TypographyFonts.button), Font(TypographyFonts.button, FontWeight.Bold))
    val link: FontFamily = FontFamily(Font(TypographyFonts.link), Font(TypographyFonts.link, FontWeight.Bold))
    val input: FontFamily = FontFamily(Font(TypographyFonts.input), Font(TypographyFonts.input, FontWeight.Bold))
    val hint: FontFamily = FontFamily(Font(TypographyFonts.hint), Font(TypographyFonts.hint, FontWeight.Bold))
    val error: FontFamily = FontFamily(Font(TypographyFonts.error), Font(TypographyFonts.error, FontWeight.Bold))
    val tooltip: FontFamily = FontFamily(Font(TypographyFonts.tooltip), Font(TypographyFonts.tooltip, FontWeight.Bold))
    /**
     * Every line reads its own TypographyFonts field, so giving a family a different font means
     * changing that field's value, not this line.
     */
    val badge: FontFamily = FontFamily(Font(TypographyFonts.badge), Font(TypographyFonts.badge, FontWeight.Bold))
    val chip: FontFamily = FontFamily(Font(TypographyFonts.chip), Font(TypographyFonts.chip, FontWeight.Bold))
    val counter: FontFamily = FontFamily(Font(TypographyFonts.counter), Font(TypographyFonts.counter, FontWeight.Bold))
    val helper: FontFamily = FontFamily(Font(TypographyFonts.helper), Font(TypographyFonts.helper, FontWeight.Bold))
    val menu: FontFamily = FontFamily(Font(TypographyFonts.menu), Font(TypographyFonts.menu, FontWeight.Bold))
    val tab: FontFamily = FontFamily(Font(TypographyFonts.tab), Font(TypographyFonts.tab, FontWeight.Bold))
    val caption2: FontFamily = FontFamily(Font(TypographyFonts.caption2), Font(TypographyFonts.caption2, FontWeight.Bold))
    val mono: FontFamily = FontFamily(Font(TypographyFonts.mono), Font(TypographyFonts.mono, FontWeight.Bold))
    val quote: FontFamily = FontFamily(Font(TypographyFonts.quote), Font(TypographyFonts.quote, FontWeight.Bold))
    val large: FontFamily = FontFamily(Font(TypographyFonts.large), Font(TypographyFonts.large, FontWeight.Bold))
    val small: FontFamily = FontFamily(Font(TypographyFonts.small), Font(TypographyFonts.small, FontWeight.Bold))
    /**
     * Kotlin runs all these initializers together on the first read of any property. If one
     * throws, the JVM marks the object as failed, and later reads throw NoClassDefFoundError.
     */
    val medium: FontFamily = FontFamily(Font(TypographyFonts.medium), Font(TypographyFonts.medium, FontWeight.Bold))
}
