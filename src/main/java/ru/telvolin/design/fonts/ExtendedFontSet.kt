package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Bold, Medium, Regular, Medium Uppercase, their Compact variants and Regular Text.
 */
public class ExtendedFontSet(
    public val bold: TextStyle,
    public val medium: TextStyle,
    public val regular: TextStyle,
    public val mediumUppercase: TextStyle,
    public val boldCompact: TextStyle,
    public val mediumCompact: TextStyle,
    public val regularCompact: TextStyle,
    public val regularText: TextStyle,
)
