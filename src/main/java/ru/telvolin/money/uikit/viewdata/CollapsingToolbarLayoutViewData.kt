/*
 * Pairs a navbar text color with a LARGE or MEDIUM toolbar text size, both required.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.base.ImageLoadRequest

data class CollapsingToolbarLayoutViewData(
    val textColor: Navbar2ViewData.NavbarTextColor,
    val textSize: ToolbarTextSize
) : ImageLoadRequest {

    enum class ToolbarTextSize {
        LARGE, MEDIUM
    }
}
