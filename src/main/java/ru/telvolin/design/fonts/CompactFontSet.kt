package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of Compact Bold, Medium, Medium Uppercase and Regular fonts.
 */
public class CompactFontSet(
    public val boldCompact: g0,
    public val mediumCompact: g0,
    public val mediumUppercaseCompact: g0,
    public val regularCompact: g0,
)
