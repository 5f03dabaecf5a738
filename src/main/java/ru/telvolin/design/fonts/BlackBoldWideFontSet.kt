package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Black, Bold and Wide.
 */
public class BlackBoldWideFontSet(
    public val black: TextStyle,
    public val bold: TextStyle,
    public val wide: TextStyle,
)
