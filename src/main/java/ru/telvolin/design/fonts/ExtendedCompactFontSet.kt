package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Bold, Medium, Medium Uppercase, Regular, their Compact variants and Regular Text.
 */
public class ExtendedCompactFontSet(
    public val bold: TextStyle,
    public val medium: TextStyle,
    public val mediumUppercase: TextStyle,
    public val regular: TextStyle,
    public val boldCompact: TextStyle,
    public val mediumCompact: TextStyle,
    public val mediumUppercaseCompact: TextStyle,
    public val regularCompact: TextStyle,
    public val regularText: TextStyle,
)
