/*
 * Supplies the primary-alternative button's icon colour, read from the current theme colours each
 * time it is invoked in composition.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes

/**
 * Цвет иконки для кнопки типа [ButtonVariant2.PRIMARY_ALTERNATIVE]
 */
internal object PrimaryAlternativeIcon : @Composable () -> Color {

    @Composable
    override fun invoke() = DesignThemes.colors.primaryAlternativeIconColor()
}
