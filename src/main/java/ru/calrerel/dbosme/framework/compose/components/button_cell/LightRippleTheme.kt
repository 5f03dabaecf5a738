/*
 * Supplies a ripple theme tinted with the theme's colorNeutral100. The file-wide suppression
 * allows implementing RippleTheme, whose deprecation would otherwise be a compile error.
 */
@file:Suppress("DEPRECATION_ERROR")

package ru.calrerel.dbosme.framework.compose.components.button_cell

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

@Suppress("UnusedReceiverParameter")
internal object LightRippleTheme: RippleTheme {
    @Composable
    override fun defaultColor(): Color = MaterialTheme.colors.colorNeutral100

    /**
     * These alphas are double DarkRippleTheme's, except hover, which is 0.24 against 0.1.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        pressedAlpha = 0.16f,
        focusedAlpha = 0.24f,
        draggedAlpha = 0.08f,
        hoveredAlpha = 0.24f
    )
}
