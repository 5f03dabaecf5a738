/*
 * Defines the app's Compose text styles as extension properties on Material Typography, each built
 * by one private helper from a font family, a size, a line height and a weight. The body, title
 * and headline families come from FontFamilies. appTypography sets only the default family, so the
 * named styles are not part of its Material slots. Each getter builds a new TextStyle on every
 * read, so no instance is shared between callers.
 */
package ru.calrerel.dbosme.framework.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import ru.telvolin.design.fonts.FontFamilies

/**
 * The app's text styles, each named group_size_weight (size in sp); the line height is the
 * design kit's for that size, or the second number where the name gives one.
 */
val mtsSansFontFamily: FontFamily
    get() = FontFamilies.body

/**
 * Material typography whose built-in slots use the body family. The named styles below can be read
 * off any Typography, this one included, and never use the receiver's fields.
 */
internal val appTypography = Typography(defaultFontFamily = FontFamilies.body)

/**
 * Converts whole numbers to sp: size 17 and lineHeight 24 give 17.sp text on 24.sp lines. Every
 * field not passed keeps TextStyle's default.
 */
private fun style(family: FontFamily, size: Int, lineHeight: Int, weight: FontWeight) =
    TextStyle(fontFamily = family, fontWeight = weight, fontSize = size.sp, lineHeight = lineHeight.sp)

val Typography.text_L_17_Regular: TextStyle get() = style(FontFamilies.body, 17, 24, FontWeight.Normal)
val Typography.text_L_17_Medium: TextStyle get() = style(FontFamilies.body, 17, 24, FontWeight.Medium)
val Typography.text_L_17_Bold: TextStyle get() = style(FontFamilies.body, 17, 24, FontWeight.Bold)
val Typography.text_M_14_Regular: TextStyle get() = style(FontFamilies.body, 14, 20, FontWeight.Normal)
val Typography.text_M_14_Medium: TextStyle get() = style(FontFamilies.body, 14, 20, FontWeight.Medium)
val Typography.text_M_24_SemiBold: TextStyle get() = style(FontFamilies.body, 24, 28, FontWeight.SemiBold)
/**
 * The only decorated style: the regular 24/28 style copied with a strike-through line, with
 * nothing else changed.
 */
val Typography.text_M_24_Line_Through: TextStyle get() = style(FontFamilies.body, 24, 28, FontWeight.Normal).copy(textDecoration = TextDecoration.LineThrough)
val Typography.text_S_12_Regular: TextStyle get() = style(FontFamilies.body, 12, 16, FontWeight.Normal)
val Typography.text_S_12_Medium: TextStyle get() = style(FontFamilies.body, 12, 16, FontWeight.Medium)
val Typography.text_S_13_Regular: TextStyle get() = style(FontFamilies.body, 13, 18, FontWeight.Normal)
val Typography.text_S_16_Regular: TextStyle get() = style(FontFamilies.body, 16, 24, FontWeight.Normal)
val Typography.title_S_20_Regular: TextStyle get() = style(FontFamilies.title, 20, 28, FontWeight.Normal)
val Typography.title_S_20_Medium: TextStyle get() = style(FontFamilies.title, 20, 28, FontWeight.Medium)
val Typography.title_S_20_SemiBold: TextStyle get() = style(FontFamilies.title, 20, 28, FontWeight.SemiBold)
val Typography.title_S_20_Bold: TextStyle get() = style(FontFamilies.title, 20, 28, FontWeight.Bold)
val Typography.title_M_24_Medium: TextStyle get() = style(FontFamilies.title, 24, 28, FontWeight.Medium)
val Typography.title_M_24_Bold: TextStyle get() = style(FontFamilies.title, 24, 28, FontWeight.Bold)
val Typography.title_M_26_Bold: TextStyle get() = style(FontFamilies.title, 26, 32, FontWeight.Bold)
val Typography.title_L_32_Medium: TextStyle get() = style(FontFamilies.title, 32, 36, FontWeight.Medium)
val Typography.title_L_32_Bold: TextStyle get() = style(FontFamilies.title, 32, 36, FontWeight.Bold)
val Typography.headline_25_Bold: TextStyle get() = style(FontFamilies.headline, 25, 28, FontWeight.Bold)
/**
 * The line height equals the font size (14 on 14), so wrapped lines sit with no extra gap between
 * them.
 */
val Typography.h_14_14_Extrabold: TextStyle get() = style(FontFamilies.headline, 14, 14, FontWeight.ExtraBold)
