/*
 * Supplies the inverted secondary button's icon colour; it reuses the theme's default icon colour,
 * as the ghost and secondary variants do.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes

/**
 * Цвет иконки для кнопки типа [ButtonVariant2.SECONDARY_INVERTED]
 */
internal object SecondaryInvertedIcon : @Composable () -> Color {

    @Composable
    override fun invoke() = DesignThemes.colors.defaultIconColor()
}
