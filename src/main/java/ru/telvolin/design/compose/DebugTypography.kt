package ru.telvolin.design.compose

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.telvolin.design.fonts.FontFamilies

/**
 * Debug typography that uses the same text style for every text style slot
 */
fun debugTypography(debugTextStyle: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 6.sp)) = Typography(
    h1 = debugTextStyle,
    h2 = debugTextStyle,
    h3 = debugTextStyle,
    h4 = debugTextStyle,
    h5 = debugTextStyle,
    h6 = debugTextStyle,
    subtitle1 = debugTextStyle,
    subtitle2 = debugTextStyle,
    body1 = debugTextStyle,
    body2 = debugTextStyle,
    caption = debugTextStyle,
    button = debugTextStyle,
    overline = debugTextStyle,
    defaultFontFamily = FontFamilies.body
)
