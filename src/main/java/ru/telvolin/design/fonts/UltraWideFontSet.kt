package ru.telvolin.design.fonts

import androidx.compose.ui.text.g0

/**
 * Fonts that consists of weights Ultra Wide, Long and Short.
 */
public class UltraWideFontSet(
    public val ultraWide: g0,
    public val long: g0,
    public val short: g0,
)
