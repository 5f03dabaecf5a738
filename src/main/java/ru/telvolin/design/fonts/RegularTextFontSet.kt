package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of weights Bold, Medium, Regular, Regular Compact and Regular Text.
 */
public class RegularTextFontSet(
    public val bold: g0,
    public val medium: g0,
    public val regular: g0,
    public val regularCompact: g0,
    public val regularText: g0,
)
