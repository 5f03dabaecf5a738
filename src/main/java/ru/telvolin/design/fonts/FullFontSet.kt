package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Black, Bold, Medium, Compact and Wide.
 */
public class FullFontSet(
    public val black: TextStyle,
    public val bold: TextStyle,
    public val medium: TextStyle,
    public val compact: TextStyle,
    public val wide: TextStyle,
)
