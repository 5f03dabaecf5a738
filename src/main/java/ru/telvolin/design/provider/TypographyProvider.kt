/*
 * Supplies a DesignSystemTypography to composables inside ProvideTypography through a static
 * composition local; reading LocalTypography with no provider above it throws.
 */
package ru.telvolin.design.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

import ru.telvolin.design.DesignSystemTypography

/**
 * Because the local is static, changing the provided value recomposes the whole provided subtree
 * rather than only the readers.
 */
val LocalTypography: ProvidableCompositionLocal<DesignSystemTypography> = staticCompositionLocalOf {
    error("No typography provided")
}

@Composable
fun ProvideTypography(typography: DesignSystemTypography, content: @Composable () -> Unit) {
    // Keyed remember picks up a new typography argument on recomposition.
    CompositionLocalProvider(LocalTypography provides remember(typography) {
        typography
    }, content = content)
}
