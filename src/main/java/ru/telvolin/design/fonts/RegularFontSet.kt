package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of weights Medium Bold Regular Compact and Wide.
 */
public class RegularFontSet(
    public val bold: g0,
    public val medium: g0,
    public val regular: g0,
    public val compact: g0,
    public val wide: g0,
)
