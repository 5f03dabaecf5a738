package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Bold, Medium, Regular, Regular Compact and Regular Text.
 */
public class RegularTextFontSet(
    public val bold: TextStyle,
    public val medium: TextStyle,
    public val regular: TextStyle,
    public val regularCompact: TextStyle,
    public val regularText: TextStyle,
)
