/*
 * Implements SystemUiController for a view and an optional window. setStatusBarColor first passes
 * darkIcons through b to the insets controller, then writes the chosen color as ARGB to the
 * window's status bar; with a null window, both steps do nothing.
 */
package com.google.accompanist.systemuicontroller

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class a(
    view: View,
    window: Window?
) : SystemUiController {
    @JvmField
    val a: View = view

    @JvmField
    val b: Window? = window

    @JvmField
    val c: WindowInsetsControllerCompat? = window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        b(darkIcons)

        b?.statusBarColor = (when {
            // The transform runs only when darkIcons is true and c?.b() is not true, which
            // includes a null controller; otherwise the color passes through unchanged.
            darkIcons && c?.b() != true -> transformColorForLightContent(color)
            else -> color
        }).toArgb()
    }

    fun b(useDarkIcons: Boolean) {
        c?.d(useDarkIcons)
    }
}
