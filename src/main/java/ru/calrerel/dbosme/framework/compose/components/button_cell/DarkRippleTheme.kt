/*
 * Supplies a ripple theme tinted with the theme's colorNeutral800, using fixed alpha levels. The
 * file-wide suppression allows implementing RippleTheme, whose deprecation would otherwise be a
 * compile error.
 */
@file:Suppress("DEPRECATION_ERROR")

package ru.calrerel.dbosme.framework.compose.components.button_cell

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Suppress("UnusedReceiverParameter")
internal object DarkRippleTheme: RippleTheme {
    @Composable
    override fun defaultColor(): Color = MaterialTheme.colors.colorNeutral800

    /**
     * Each alpha is a fraction of opacity applied to the ripple color. Every value here is lower
     * than its LightRippleTheme counterpart.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        pressedAlpha = 0.08f,
        focusedAlpha = 0.12f,
        draggedAlpha = 0.04f,
        hoveredAlpha = 0.1f
    )
}
