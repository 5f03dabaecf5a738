/*
 * Supplies the secondary button's icon colour: the theme's default icon colour, the same one the
 * ghost variant uses.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes

/**
 * Цвет иконки для кнопки типа [ButtonVariant2.SECONDARY]
 */
internal object SecondaryIcon : @Composable () -> Color {

    @Composable
    override fun invoke() = DesignThemes.colors.defaultIconColor()
}
