/*
 * Supplies the ghost button's icon colour by reading the theme's default icon colour during
 * composition.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes

/**
 * Цвет иконки для кнопки типа [ButtonVariant2.GHOST]
 */
internal object GhostIcon : @Composable () -> Color {

    @Composable
    override fun invoke() = DesignThemes.colors.defaultIconColor()
}
