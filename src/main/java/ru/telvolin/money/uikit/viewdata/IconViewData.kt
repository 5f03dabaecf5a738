/*
 * Chooses an icon from fixed back, close, help, search and menu objects, or from a given drawable
 * with a colour int tint.
 */
package ru.telvolin.money.uikit.viewdata

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

sealed class IconViewData {
    object BackIcon : IconViewData()
    class DrawableIcon(val icon: Drawable, @ColorInt val tint: Int) : IconViewData()

    object CloseIcon : IconViewData()
    object HelpIcon : IconViewData()
    object SearchIcon : IconViewData()
    object MenuIcon : IconViewData()
}
