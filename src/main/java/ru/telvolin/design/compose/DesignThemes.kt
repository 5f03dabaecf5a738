package ru.telvolin.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

import ru.telvolin.design.DesignSystemTypography
import ru.telvolin.design.compose.provider.LocalPalette
import ru.telvolin.design.provider.LocalTypography

/**
 * Holds no state, so the single object serves every caller.
 */
object DesignThemes {
    /**
     * Reads from the TypographyProvider local.
     */
    val typography: DesignSystemTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    /**
     * Same lookup for the palette local.
     */
    val colors: ColorPalette
        @Composable @ReadOnlyComposable get() = LocalPalette.current
}
