package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of Compact Bold, Medium, Medium Uppercase and Regular fonts.
 */
public class CompactFontSet(
    public val boldCompact: TextStyle,
    public val mediumCompact: TextStyle,
    public val mediumUppercaseCompact: TextStyle,
    public val regularCompact: TextStyle,
)
