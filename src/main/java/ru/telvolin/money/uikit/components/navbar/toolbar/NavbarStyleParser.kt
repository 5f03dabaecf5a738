/*
 * Reads navbarCell2 XML attributes into a Navbar2ViewData for NavbarCell2, or returns null when
 * there are no attributes. Enum attributes are read as integers and used as indexes into values(),
 * so their XML values must follow the enum declaration order. An explicit background color
 * attribute takes precedence over the theme when the background is chosen.
 */
package ru.telvolin.money.uikit.components.navbar.toolbar

import android.content.Context
import android.util.AttributeSet
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData

object NavbarStyleParser {


    /**
     * A non-null color becomes ColoredBackground; otherwise LIGHT gives DefaultBackground and GRAY
     * gives EmptyBackground.
     */
    fun createBackgroundColor(theme: ToolbarTheme, color: Int?): Navbar2ViewData.NavbarBackground =
        if (color != null) {
            Navbar2ViewData.NavbarBackground.ColoredBackground(color)
        } else {
            when (theme) {
                ToolbarTheme.LIGHT -> Navbar2ViewData.NavbarBackground.DefaultBackground
                ToolbarTheme.GRAY -> Navbar2ViewData.NavbarBackground.EmptyBackground
            }
        }

    fun parseViewData(attrs: AttributeSet?, context: Context): Navbar2ViewData? {
        return if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableRes.navbarCell2).run {
                val title = getString(StyleableRes.navbarCell2Title)
                val subtitle = getString(StyleableRes.navbarCell2Subtitle)
                val theme = ToolbarTheme.values()[getInt(StyleableRes.navbarCell2Theme, ToolbarTheme.LIGHT.ordinal)]
                // hasValue separates an absent attribute from a set one; when it is absent, the
                // result is null and the theme decides the background.
                val colorId = if (hasValue(StyleableRes.navbarCell2BackgroundColor)) {
                    getResourceId(StyleableRes.navbarCell2BackgroundColor, -1)
                } else {
                    null
                }
                val shape = Navbar2ViewData.NavbarShape.values()[
                        getInt(
                            StyleableRes.navbarCell2Shape,
                            Navbar2ViewData.NavbarShape.RECTANGLE.ordinal
                        )
                ]
                val textColor = Navbar2ViewData.NavbarTextColor.values()[
                        getInt(
                            StyleableRes.navbarCell2TextColor,
                            Navbar2ViewData.NavbarTextColor.DARK.ordinal
                        )
                ]
                // Resolves to -1 when no menu is set, which NavbarCell2.applyMenu treats as no
                // menu.
                val menuResId = getResourceId(StyleableRes.navbarCell2Menu, -1)
                // Recycled only after all values have been copied into locals.
                recycle()

                val color = createBackgroundColor(theme, colorId)

                Navbar2ViewData(
                    title = title,
                    subtitle = subtitle,
                    menuResId = menuResId,
                    textColor = textColor,
                    shape = shape,
                    backgroundColor = color
                )
            }
        } else {
            null
        }
    }

    /**
     * Declaration order matters because the theme attribute integer indexes these values; an
     * absent attribute resolves to LIGHT.
     */
    enum class ToolbarTheme {
        LIGHT,
        GRAY
    }
}
