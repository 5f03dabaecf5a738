package ru.telvolin.design.fonts

import androidx.compose.ui.text.TextStyle

/**
 * Fonts that consists of weights Ultra Wide, Long and Short.
 */
public class UltraWideFontSet(
    public val ultraWide: TextStyle,
    public val long: TextStyle,
    public val short: TextStyle,
)
