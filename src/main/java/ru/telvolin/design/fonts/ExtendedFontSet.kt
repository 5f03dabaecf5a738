package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of weights Bold, Medium, Regular, Medium Uppercase, their Compact variants and Regular Text.
 */
public class ExtendedFontSet(
    public val bold: g0,
    public val medium: g0,
    public val regular: g0,
    public val mediumUppercase: g0,
    public val boldCompact: g0,
    public val mediumCompact: g0,
    public val regularCompact: g0,
    public val regularText: g0,
)
