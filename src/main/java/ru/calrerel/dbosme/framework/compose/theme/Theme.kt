/*
 * AppTheme puts content under Material's default light palette with the app typography and
 * resource-based text selection colours. UiKitTheme hands content straight to the design library's
 * theme and skips all of that.
 */
package ru.calrerel.dbosme.framework.compose.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import ru.telvolin.design.compose.MtsTheme
import ru.calrerel.dbosme.framework.R

/**
 * Built once when the file loads, and lightColorPalette returns this same instance.
 */
private val LightColorPalette = lightColors()

val lightColorPalette: Colors
    get() = LightColorPalette

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // The first argument colours the selection handles and the second the highlight behind
    // selected text; the 0.4 alpha keeps that text readable.
    val customTextSelectionColors = TextSelectionColors(
        colorResource(R.color.color_blue_1),
        colorResource(R.color.colorAccent).copy(alpha = 0.4F)
    )

    MaterialTheme(
        colors = LightColorPalette,
        typography = appTypography
    ) {
        // This must sit inside MaterialTheme, which provides its own selection colours from the
        // palette; placed outside, these would be overridden.
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
            content()
        }
    }
}

@Composable
fun UiKitTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    MtsTheme(darkTheme = darkTheme, content = content)
}
