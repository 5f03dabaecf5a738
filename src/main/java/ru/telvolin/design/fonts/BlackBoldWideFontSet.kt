package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of weights Black, Bold and Wide.
 */
public class BlackBoldWideFontSet(
    public val black: g0,
    public val bold: g0,
    public val wide: g0,
)
