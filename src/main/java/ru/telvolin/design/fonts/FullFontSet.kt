package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of weights Black, Bold, Medium, Compact and Wide.
 */
public class FullFontSet(
    public val black: g0,
    public val bold: g0,
    public val medium: g0,
    public val compact: g0,
    public val wide: g0,
)
