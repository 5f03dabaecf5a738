/*
 * Holds a navbar's optional title, subtitle and menu resource id, along with its text colour,
 * shape and background.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.base.ImageLoadRequest

data class Navbar2ViewData(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val menuResId: Int?,
    val textColor: NavbarTextColor,
    val shape: NavbarShape,
    val backgroundColor: NavbarBackground
) : ImageLoadRequest {
    enum class NavbarTextColor {
        DARK,
        LIGHT
    }

    enum class NavbarShape {
        RECTANGLE,
        ROUNDED
    }

    /**
     * A background is a given colour int, an empty background or the default one, and only the
     * coloured case carries data.
     */
    sealed class NavbarBackground {
        class ColoredBackground(val color: Int) : NavbarBackground()
        object EmptyBackground : NavbarBackground()
        object DefaultBackground : NavbarBackground()
    }
}
