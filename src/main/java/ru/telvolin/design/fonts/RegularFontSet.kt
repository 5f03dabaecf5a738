package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Medium Bold Regular Compact and Wide.
 */
public class RegularFontSet(
    public val bold: TextStyle,
    public val medium: TextStyle,
    public val regular: TextStyle,
    public val compact: TextStyle,
    public val wide: TextStyle,
)
