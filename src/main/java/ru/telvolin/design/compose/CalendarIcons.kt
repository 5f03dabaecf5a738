/*
 * Supplies two composable image slots, each drawing a drawable from the calendar package's
 * CalendarIcons resources, tinted with the current theme's icon color.
 */
package ru.telvolin.design.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

object CalendarIcons {
    /**
     * Typed as nullable but always assigned; it and labelLambda differ only in the drawable id
     * (icon1 vs icon2).
     */
    val iconLambda: @Composable (() -> Unit)? = {
        Image(
            painter = painterResource(id = ru.telvolin.design.compose.calendar.CalendarIcons.icon1),
            contentDescription = "",
            colorFilter = ColorFilter.tint(DesignThemes.colors.iconColor())
        )
    }

    val labelLambda: @Composable (() -> Unit)? = {
        Image(
            painter = painterResource(id = ru.telvolin.design.compose.calendar.CalendarIcons.icon2),
            contentDescription = "",
            colorFilter = ColorFilter.tint(DesignThemes.colors.iconColor())
        )
    }
}
