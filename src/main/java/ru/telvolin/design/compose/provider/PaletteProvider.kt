/*
 * Supplies a color palette to the composables below it through a static composition local,
 * providing one remembered instance whose values copyFrom overwrites on every recomposition.
 */
package ru.telvolin.design.compose.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import ru.telvolin.design.compose.ColorPalette

/**
 * Reading this without a ProvidePalette above in the tree throws an error.
 */
val LocalPalette = staticCompositionLocalOf<ColorPalette> { error("No palette provided") }

@Composable
fun ProvidePalette(
    colors: ColorPalette,
    content: @Composable () -> Unit
) {
    // The first palette instance is kept and refreshed with the latest colors.
    val palette = remember { colors }
        .apply { copyFrom(colors) }

    CompositionLocalProvider(
        LocalPalette provides palette,
        content = content
    )
}
